// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// options, scan, connect, notify and write, played against the devices registered in BleSimulator. Every
// callback is posted to the main thread, after the call that caused it returns.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Ble<T extends BleDevice> {
    public static final int ERROR_BLUETOOTH_OFF = 2006;
    public static final int ERROR_NOT_CONNECTED = 2007;
    private static final int SCAN_RSSI = -60;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    private static final Ble INSTANCE = new Ble();

    private volatile Options<T> options = new Options<>();
    private volatile BleStatusCallback statusCallback;
    private volatile BleScanCallback<T> scanCallback;
    private Runnable scanTimeout;
    private final List<T> connected = new CopyOnWriteArrayList<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyCallback<T>> notifyCallbacks = new ConcurrentHashMap<>();

    public static <T extends BleDevice> Options<T> options() {
        return new Options<>();
    }

    public static <T extends BleDevice> Ble<T> getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        this.statusCallback = callback;
    }

    public boolean isBleEnable() {
        return BleSimulator.isBluetoothOn();
    }

    /** Switches Bluetooth on without asking the user. */
    public void turnOnBlueToothNo() {
        BleSimulator.setBluetoothOn(true);
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    public void startScan(final BleScanCallback<T> callback, long scanPeriod) {
        if (!isBleEnable()) {
            post(() -> callback.onScanFailed(ERROR_BLUETOOTH_OFF));
            return;
        }
        stopScan();
        scanCallback = callback;
        post(() -> {
            if (scanCallback != callback) return;
            callback.onStart();
            for (BleSimulator.Peripheral p : BleSimulator.inRange()) {
                if (scanCallback != callback) return;
                // In this stub every registered device is reported once per scan with the fixed
                // SCAN_RSSI and an empty scan record, whereas the library reports each
                // advertisement with its measured signal strength and record bytes.
                callback.onLeScan(options.newDevice(p.address, p.name), SCAN_RSSI, new byte[0]);
            }
        });
        final Runnable timeout = () -> {
            if (scanCallback == callback) stopScan();
        };
        scanTimeout = timeout;
        new Handler(Looper.getMainLooper()).postDelayed(timeout, scanPeriod);
    }

    public void stopScan() {
        BleScanCallback<T> callback = scanCallback;
        if (callback == null) return;
        scanCallback = null;
        if (scanTimeout != null) new Handler(Looper.getMainLooper()).removeCallbacks(scanTimeout);
        scanTimeout = null;
        callback.onStop();
    }

    /** A device that does not accept the link fails as many times as the options allow attempts. */
    public void connect(final T device, final BleConnectCallback<T> callback) {
        connectCallbacks.put(device.getBleAddress(), callback);
        post(() -> {
            BleSimulator.Peripheral p = BleSimulator.find(device.getBleAddress());
            if (p != null && p.connectable && isBleEnable()) {
                device.setConnectionState(BleDevice.CONNECTED);
                if (!connected.contains(device)) connected.add(device);
                callback.onConnectionChanged(device);
                callback.onReady(device);
            } else {
                for (int i = 0; i < Math.max(1, options.connectFailedRetryCount); i++) {
                    device.setConnectionState(BleDevice.DISCONNECT);
                    callback.onConnectionChanged(device);
                }
            }
        });
    }

    /** The stand-in makes no reconnect attempts of its own; the app rescans by its timer. */
    public void autoConnect(T device, boolean autoConnect) {
    }

    public void cancelAutoConnects() {
    }

    /** Connecting completes in one step here, so there is no attempt in flight to cancel. */
    public void cancelConnecting(T device) {
    }

    public void disconnect(T device, BleConnectCallback<T> callback) {
        if (!connected.remove(device)) return;
        device.setConnectionState(BleDevice.DISCONNECT);
        notifyCallbacks.remove(device.getBleAddress());
        if (callback != null) post(() -> callback.onConnectionChanged(device));
    }

    public void disconnectAll() {
        for (T device : connected) {
            disconnect(device, connectCallbacks.get(device.getBleAddress()));
        }
    }

    public List<T> getConnectedDevices() {
        return new ArrayList<>(connected);
    }

    public void enableNotify(final T device, boolean enable, final BleNotifyCallback<T> callback) {
        if (!device.isConnected()) {
            post(() -> callback.onNotifyFailed(device, ERROR_NOT_CONNECTED));
        } else if (enable) {
            notifyCallbacks.put(device.getBleAddress(), callback);
            post(() -> callback.onNotifySuccess(device));
        } else {
            notifyCallbacks.remove(device.getBleAddress());
            post(() -> callback.onNotifyCanceled(device));
        }
    }

    public void write(final T device, final byte[] data, final BleWriteCallback<T> callback) {
        if (device == null || !device.isConnected()) {
            post(() -> callback.onWriteFailed(device, ERROR_NOT_CONNECTED));
            return;
        }
        post(() -> callback.onWriteSuccess(device, characteristic(data)));
        writeTo(device.getBleAddress(), data);
    }

    /** Hands the bytes to the device's responder and notifies its answer back. */
    boolean writeTo(final String address, final byte[] data) {
        T device = connectedDevice(address);
        final BleSimulator.Peripheral p = BleSimulator.find(address);
        if (device == null || p == null) return false;
        post(() -> {
            byte[] answer = p.responder == null ? null : p.responder.onWrite(data);
            if (answer != null) deliverNotification(address, answer);
        });
        return true;
    }

    void deliverNotification(final String address, final byte[] data) {
        post(() -> {
            T device = connectedDevice(address);
            BleNotifyCallback<T> callback = notifyCallbacks.get(address);
            if (device != null && callback != null) callback.onChanged(device, characteristic(data));
        });
    }

    void linkLost(String address) {
        T device = connectedDevice(address);
        if (device != null) disconnect(device, connectCallbacks.get(address));
    }

    void bluetoothChanged(final boolean on) {
        final BleStatusCallback callback = statusCallback;
        if (callback != null) post(() -> callback.onBluetoothStatusChanged(on));
    }

    void resetState() {
        scanCallback = null;
        scanTimeout = null;
        statusCallback = null;
        for (T device : connected) device.setConnectionState(BleDevice.DISCONNECT);
        connected.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
    }

    private T connectedDevice(String address) {
        for (T device : connected) {
            if (device.getBleAddress().equals(address)) return device;
        }
        return null;
    }

    // In this stub the characteristics passed to callbacks are built from the bytes, with the
    // notify UUID from the options and fixed write and notify properties, whereas the library
    // passes the device's own GATT characteristic.
    private BluetoothGattCharacteristic characteristic(byte[] value) {
        UUID uuid = options.uuidNotifyCha != null ? options.uuidNotifyCha : new UUID(0, 0);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.setValue(value);
        return c;
    }

    public static final class Options<T extends BleDevice> {
        int connectFailedRetryCount = 1;
        UUID uuidNotifyCha;
        private BleFactory<T> factory;

        public Options<T> setLogBleEnable(boolean enable) {
            return this;
        }

        public Options<T> setThrowBleException(boolean enable) {
            return this;
        }

        public Options<T> setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options<T> setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        /**
         * In this stub this setter and most others in Options ignore their argument, unlike the
         * library, whose options keep them; only the retry count, the notify UUID and the factory
         * set here take effect.
         */
        public Options<T> setConnectTimeout(long timeoutMs) {
            return this;
        }

        public Options<T> setMaxConnectNum(int max) {
            return this;
        }

        public Options<T> setConnectFailedRetryCount(int count) {
            this.connectFailedRetryCount = count;
            return this;
        }

        public Options<T> setScanPeriod(long periodMs) {
            return this;
        }

        public Options<T> setScanFilter(ScanFilter filter) {
            return this;
        }

        public Options<T> setUuidService(UUID uuid) {
            return this;
        }

        public Options<T> setUuidWriteCha(UUID uuid) {
            return this;
        }

        public Options<T> setUuidNotifyCha(UUID uuid) {
            this.uuidNotifyCha = uuid;
            return this;
        }

        public Options<T> setFactory(BleFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Options<T> setBleWrapperCallback(Object callback) {
            return this;
        }

        /** Makes these the options in force. The stand-in radio is always there, so this always succeeds. */
        public Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = getInstance();
            ble.options = this;
            if (callback != null) callback.success();
            return ble;
        }

        T newDevice(String address, String name) {
            return factory != null ? factory.create(address, name) : (T) new BleDevice(address, name);
        }
    }
}
