/*
 * Runs one Bluetooth LE device session: it sets up the BLE library, scans for a device by name,
 * connects to it, subscribes to its notifications and exchanges protocol commands with it.
 * scanDevice sets up the library, requests runtime permissions and then starts the scan. A match
 * in scanCallback records the device and can call connectDevice, and connectCallback reports
 * status changes to the connect-status delegate. Once notifications are on, a handshake command is
 * queued, and the replies parsed in _handleChangeReceive lead to deleting the stored history or to
 * fetching the record count and then each record for the QiwubaoDataTask. The scan and connect
 * callbacks share selectedAddress, connectStatus and connectFailedCount, and they call delegate
 * and findDelegate without null checks, so both must be set before scanning.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cyvito.kekeapp.data.model.QiwubaoMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

//控制：(发送指令)
public class QiwubaoActorImpl implements IQiwubaoDataTaskDelegate {
    /**
     * initBle configures this service UUID, and onServicesDiscovered compares it as a string with
     * UUID.toString output, which is lowercase, so the literal must stay lowercase for that
     * comparison to match.
     */
    static final String UUID_SERVICE = "00002600-0000-1000-8000-00805f9b34fb";
    /**
     * The write and notify UUIDs are equal, so commands and replies use the same characteristic.
     */
    static final String UUID_WRITE = "00002700-0000-1000-8000-00805f9b34fb";
    static final String UUID_NOTIFY = "00002700-0000-1000-8000-00805f9b34fb";
    /**
     * onLeScan sets this and scanDevice clears it at the start of each search.
     * filterConnectedDevice uses it to pick this device out of the library's connected list, and
     * while it is null the scan's onStop reports an empty search.
     */
    public String selectedAddress = null;  // 不同设备有不同address, 用作“关键码”
    /**
     * Kept from the last scanDevice call so that executeReconnectByTimer can rescan with the same
     * activity.
     */
    private Activity activity = null;
    /**
     * While this is null, the scan accepts any name that starts with a listed prefix. After a
     * match it holds that exact name, and executeReconnectByTimer needs it to be non-null before
     * it rescans.
     */
    private String targetDeviceName = null;
    private BleDevice bleDeviceTarget = null;
    /**
     * The last status reported to the delegate; executeReconnectByTimer rescans only while it
     * equals the connecting-fail value.
     */
    int connectStatus = 0;
    boolean isConnectWhenFinding = true;
    boolean enableFetchRecord = false;
    /**
     * When true, a successful handshake queues the delete-history command instead of fetching
     * records, which takes precedence over enableFetchRecord.
     */
    boolean deletableRecordWhenShakingHands = false;
    /**
     * The threshold that connectFailedCount is compared against; initBle also passes it to the
     * library as its connect retry count.
     */
    int connectFailedRetryCount = 0;
    /**
     * Grows by one on every disconnect or cancelled connect and is reset to zero by scanDevice.
     * Once it reaches connectFailedRetryCount, each further failure reports connecting-fail: with
     * a threshold of 3, failures one and two stay silent and the third and later ones report.
     */
    int connectFailedCount = 0; //累计连接失败次数
    IQiwubaoDeviceFindDelegate findDelegate;
    IQiwubaoConnectStatusDelegate delegate;
    private BleStatusCallback bleStatusCallback;
    private QiwubaoDataTask dataTask;  //数据管理代理

    public void setBleStatusCallback(BleStatusCallback bleStatusCallback)
    { this.bleStatusCallback = bleStatusCallback; }
    public void setDataTask(QiwubaoDataTask dataTask)
    {
        // Registers this actor as the task's delegate so the task can call executeFetchTask,
        // executeDeleteTask and executeReconnectByTimer. Passing null clears the field and leaves
        // the earlier task untouched.
        this.dataTask = dataTask;
        if (this.dataTask != null)
            this.dataTask.setDelegate(this);
    }
    public void setDelegate(IQiwubaoConnectStatusDelegate delegate) { this.delegate = delegate; }
    public void setFindDelegate(IQiwubaoDeviceFindDelegate findDelegate)     {this.findDelegate = findDelegate; }

    public void initActor(int connectFailedRetryCount, boolean isConnectWhenFinding, boolean enableFetchRecord, boolean deletableRecordWhenShakingHands) {
        // Only stores these settings; the library's retry count changes only when initBle runs
        // again from the next scanDevice.
        this.isConnectWhenFinding = isConnectWhenFinding;
        this.enableFetchRecord = enableFetchRecord;
        this.deletableRecordWhenShakingHands = deletableRecordWhenShakingHands;
        this.connectFailedRetryCount = connectFailedRetryCount;
    }




    //初始化蓝牙
    public static void initBle(Context context, int connectFailedRetryCount, ScanFilter scanFilter, Ble.InitCallback callback) {
        // Sets up and creates the shared BLE library instance for a single connection, with a
        // 10-second connect timeout and scan period, auto-reconnect and the fixed service, write
        // and notify UUIDs, then forwards the result to callback if one is given. When context is
        // null or is an activity that is finishing, it returns without ever calling callback.
        if (context == null) {
            Log.d("BleActor", "\u84dd\u7259\u8fde\u63a5\u641c\u7d22\u672a\u80fd\u5f00\u59cbA-initBle");
            return;
        }
        if (context instanceof Activity) {
            if (((Activity )context).isFinishing()) {
                Log.d("BleActor", "\u84dd\u7259\u8fde\u63a5\u641c\u7d22\u672a\u80fd\u5f00\u59cbB-initBle");
                return;
            }
        }
        Ble.<LucaBleDevice>options()
                .setLogBleEnable(true)              //设置是否输出打印
                .setThrowBleException(true)         //设置是否抛出异常
                .setAutoConnect(true)               //设置是否自动重连
                .setIgnoreRepeat(false)             //设置是否过滤掉重复扫描到的设备
                .setConnectTimeout(10 * 1000)       //设置连接超时时间
                .setMaxConnectNum(1)                //设置最大连接数
                .setConnectFailedRetryCount(connectFailedRetryCount)     //设置连接失败重试次数
                .setScanPeriod(10 * 1000)           //设置程序扫描时长
                .setScanFilter(scanFilter)
                .setUuidService(UUID.fromString(UUID_SERVICE))       //设置要连接的服务UUID
                .setUuidWriteCha(UUID.fromString(UUID_WRITE))    //设置往设备写数据的UUID
                .setUuidNotifyCha(UUID.fromString(UUID_NOTIFY))  //设置订阅通知的UUID
                .setFactory(new BleFactory<LucaBleDevice>() {
                    @Override
                    public LucaBleDevice create(String address, String name) {
                        return new LucaBleDevice(address, name);
                    }
                })
                .setBleWrapperCallback(null)  //设置回调到上层
                .create(context, new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.d("BleActor", "\u521d\u59cb\u5316\u6210\u529f");
                        if (callback != null)
                            callback.success();
                    }
                    @Override
                    public void failed(int failedCode) {
                        BleLog.d("BleActor", "\u521d\u59cb\u5316\u5931\u8d25\uff1a"+failedCode);
                        if (callback != null)
                            callback.failed(failedCode);
                    }
                });
    }

    //#region 蓝牙设备扫描发现
    BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        // Checks each scan result: with no target name, the advertised name must start with a
        // prefix from deviceNameList, and otherwise it must equal targetDeviceName exactly.
        // Devices with no name never match. On a match it records the address, name and device,
        // tells findDelegate, stops the scan and connects if isConnectWhenFinding is set.
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            List<String> deviceNameList = new ArrayList<>();
            deviceNameList.add("QWB-");
            BleDevice finalTargetDevice = null;
            if (targetDeviceName == null) {
                // The loop stops at the first matching prefix; the list holds a single prefix.
                for (String targetName : deviceNameList) {
                    String name = getDeviceName(device);
                    if (name != null && name.startsWith(targetName)) {
                        finalTargetDevice = device;
                        break;
                    }
                }
            } else {
                //指定了固定的设备名称去连接
                String name = getDeviceName(device);
                if (name != null && name.equals(targetDeviceName)) {
                    finalTargetDevice = device;
                }
            }
            if (finalTargetDevice != null) {
                String name = getDeviceName(finalTargetDevice);
                Log.d("BleActor", "\u53d1\u73b0\u76ee\u6807\u8bbe\u5907"+name);
                selectedAddress = finalTargetDevice.getBleAddress();  //发现目标关键码
                // Keeping the matched name means a rescan from executeReconnectByTimer searches
                // for this exact device instead of any device with the prefix.
                targetDeviceName = name;
                bleDeviceTarget = finalTargetDevice;
                findDelegate.onQiwubaoDeviceFind(finalTargetDevice);
                // The scan stops before any connect begins, and a later onStop sees
                // selectedAddress set and so does not report an empty search.
                Ble.getInstance().stopScan();
                if (isConnectWhenFinding)
                    connectDevice(finalTargetDevice);
            } else {
                Log.d("BleActor", "\u53d1\u73b0\u975e\u76ee\u6807\u8bbe\u5907");
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        // Runs when the scan ends and reports find-empty only if no device matched during this
        // search, because scanDevice cleared selectedAddress beforehand.
        @Override
        public void onStop() {
            super.onStop();
            Log.e("BleActor", "onLeScan#onStop\u641c\u7d22\u8bbe\u5907\u7ed3\u675f ");
            if (selectedAddress == null) {
                connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusFindEmpty();
                delegate.onQiwubaoConnectStatusChanged(connectStatus);
            }
        }
        // Any scan error is reported as connecting-fail, which also lets the reconnect timer start
        // a new search later.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("BleActor", "onScanFailed: " + errorCode);
            connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingFail();
            delegate.onQiwubaoConnectStatusChanged(connectStatus);
        }
    };
    //#endregion


    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        // Events that are not disconnects are only logged. A disconnect both counts toward the
        // failure threshold and is passed on to the data task.
        @Override
        public void onConnectionChanged(BleDevice device) {

            Log.e( "BleActor", "connectCallback onConnectionChanged: isDisconnected=" + device.isDisconnected());

            if (device.isDisconnected()) {
                connectFailedCount += 1;
                if (connectFailedCount >= connectFailedRetryCount) {
                    connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingFail();
                    delegate.onQiwubaoConnectStatusChanged(connectStatus);
                }
            }
            // Marks the data task as not ready, then lets it handle the lost connection.
            if (device.isDisconnected()) {
                //断开
                if (dataTask != null) dataTask.changeReadyNo();
                if (dataTask != null) dataTask.handleDisconnected();
            }
        }

        // A cancelled connect counts as a failure in the same way as a disconnect, but it does not
        // notify the data task.
        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e( "BleActor", "onConnectCancel: " + getDeviceName(device));
            connectFailedCount += 1;
            if (connectFailedCount >= connectFailedRetryCount) {
                connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingFail();
                delegate.onQiwubaoConnectStatusChanged(connectStatus);
            }
        }

        // Only logs. Services other than UUID_SERVICE are skipped, and each characteristic of the
        // matching service is logged with its read, write and notify bits. Nothing here chooses
        // characteristics; those come from the UUIDs set in initBle.
        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            //遍历 gatt中的服务
            List<BluetoothGattService> gattServices =  gatt.getServices();
            if (gattServices != null) {
                for (BluetoothGattService svr:gattServices) {
                    //需要这个服务
                    String uuid = svr.getUuid().toString();
                    if (!uuid.equals(UUID_SERVICE)) {
                        Log.d("BleActor","\u8bbe\u5907\u7684\u670d\u52a1\u4e0d\u652f\u6301\u8bfb\u5199 ");
                        continue;
                    }
                    Log.d("BleActor","\u8bbe\u5907\u7684\u670d\u52a1 \u5e94\u8be5\u8981\u652f\u6301\u8bfb\u5199\uff0c size="+svr.getCharacteristics());

                    //关注下面信息，应该是notify/read/write
                    List<BluetoothGattCharacteristic> cList = svr.getCharacteristics();
                    for (BluetoothGattCharacteristic c:cList) {
                        String msg = "\u8bbe\u5907\u7684\u670d\u52a1  ";
                        msg += "properties=${c.properties},";
                        msg += "uuid= ,"+c.getUuid()+",";
                        msg += "svrUUID=,"+svr.getUuid()+",";
                        msg += "read= ,"+isCharacteristicReadable(c)+",";
                        msg += "write= "+isCharacteristicWriteable(c)+",";
                        msg += "notify= "+isCharacteristicNotify(c);
                        Log.d("BleActor",msg);
                    }

                }
            }

        }


        // Reports success, then subscribes to notifications. The handshake is queued only inside
        // onNotifySuccess, after the subscription is active, so its reply can arrive. If the
        // subscription fails or is cancelled, the code only logs and no handshake is sent.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            Log.e( "BleActor", "connectCallback onReady");
            connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingSuccess();
            delegate.onQiwubaoConnectStatusChanged(connectStatus);

            Ble.getInstance().enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    Log.d("BleActor", "onNotifySuccess: " + getDeviceName(device));


                    // Queued through WriteQueue, the same path later used for the count and record
                    // requests.
                    WriteQueue.getInstance(). writeQueue(new RequestTask.Builder()
                            .devices(device)
                            .data(QiwubaoCmd.INSTANCE.getHandshakeCmd())
                            .build()
                    );
                }

                @Override
                public void onNotifyFailed(BleDevice device, int failCode) {
                    super.onNotifyFailed(device, failCode);
                    BleLog.e( "BleActor","onNotifyFailed: " + getDeviceName(device));

                }

                @Override
                public void onNotifyCanceled(BleDevice device) {
                    super.onNotifyCanceled(device);
                    BleLog.e("BleActor","onNotifyCanceled: " + getDeviceName(device));
                }

                // Every incoming notification value is handed to _handleChangeReceive for
                // decoding.
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    Log.d("BleActor","onChanged==uuid:"+characteristic.getUuid().toString());
                    Log.d("BleActor","onChanged==data:"+ ByteUtils.toHexString(characteristic.getValue()));
                    _handleChangeReceive(device, characteristic);
                }
            });
        }

    };


    /**
     * Counts reconnect-timer calls made while in the failed state; executeReconnectByTimer sets it
     * back to zero each time it reaches 4.
     */
    AtomicInteger reconnectTry = new AtomicInteger(0);

    /**
     * Tests one bit of the characteristic's property mask; these helpers only feed the log in
     * onServicesDiscovered.
     */
    boolean isCharacteristicReadable(BluetoothGattCharacteristic c) {
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            return true;
        } else {
            return false;
        }
    }
    //可写判断help
    boolean isCharacteristicWriteable(BluetoothGattCharacteristic c) {
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE )!=0) {
            return true;
        } else {
            return false;
        }
    }
    //订阅响应help
    boolean isCharacteristicNotify(BluetoothGattCharacteristic c) {
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY )!=0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Stops scanning, cancels auto-reconnects and any connect still pending for the target, then
     * disconnects every device. Each step has its own try, so an exception in one still lets the
     * later steps run.
     */
    public void disconnectAll() {
        try {
            if (Ble.getInstance().isScanning()) {
                Ble.getInstance().stopScan();
            }
        }
        catch (Exception e) {e.printStackTrace();}
        try {
            Ble.getInstance().cancelAutoConnects();
            if (bleDeviceTarget != null)
                Ble.getInstance().cancelConnecting(bleDeviceTarget);
        }
        catch (Exception e) {e.printStackTrace();}
        try {
            Ble.getInstance().disconnectAll();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Returns null for a null device instead of throwing, so callers can log or compare names
     * without checking first.
     */
    static String getDeviceName(BleDevice bleDevice) {
        if (bleDevice == null)
            return null;
        return bleDevice.getBleName();
    }

    /**
     * Requests storage, location and Bluetooth permissions in one go and runs task only when all
     * of them are granted; a partial grant runs neither runnable. On denial it shows a toast,
     * opens the system settings page if a permission is denied for good, and then runs
     * taskAuthFailure.
     */
    void requestPermission(Activity activity, Runnable task, Runnable taskAuthFailure) {
        List<String> permissions = new ArrayList<>();
        // From API level 30 it asks for all-files access instead of the storage permission group.
        if (Build.VERSION.SDK_INT >= 30) {
            permissions.addAll(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        }
        else {
            permissions.addAll(Arrays.asList(Permission.Group.STORAGE));
        }
        permissions.addAll(Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
        ));

        XXPermissions.with(activity).permission(permissions)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        // onGranted can be called with all false when only some permissions were
                        // granted; nothing happens then.
                        task.run();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    OnPermissionCallback.super.onDenied(permissions, never);
                    toastMessage(activity, "\u8fde\u63a5\u5931\u8d25,\u8bf7\u540c\u610f[\u5b58\u50a8\uff0c\u4f4d\u7f6e\uff0c\u84dd\u7259]\u76f8\u5173\u6743\u9650");
                    if (never) {
                        XXPermissions.startPermissionActivity(activity, permissions); //前往系统设置页请求权限
                    }
                    taskAuthFailure.run();
                }
            });
    }

    void toastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts a fresh search only if activity is alive. It resets the selected address and the
     * failure count, records the target name, installs a Bluetooth on/off listener and sets up the
     * library. The permission request and the scan run only after setup succeeds, and the scan
     * lasts the 30 seconds passed to startScan rather than the configured scan period.
     */
    public void scanDevice(Activity activity, String targetDeviceName) {
        if (activity != null && !activity.isFinishing()) {
        } else {
            Log.d("BleActor", "\u84dd\u7259\u8fde\u63a5\u641c\u7d22\u672a\u80fd\u5f00\u59cbscanDevice");
            return;
        }

        selectedAddress = null;  // 重新搜索设备, 清除已选地址
        this.activity = activity;
        connectFailedCount = 0;
        this.targetDeviceName = targetDeviceName;
        //设定唯一记录对象id
        if (dataTask != null) {
            // Passes the target name on to the data task; an inline comment calls it the unique
            // record-owner id.
            dataTask.setTargetDeviceName(targetDeviceName);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Cancels the auto-reconnect that connectDevice turned on, so an earlier device is
                // not reconnected while searching.
                Ble.getInstance().cancelAutoConnects();  //先停止自动重连
                connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusSearching();
                delegate.onQiwubaoConnectStatusChanged(connectStatus);
                requestPermission(activity,
                    new Runnable() { //权限通过的回调
                        @Override
                        public void run() {
                            Ble.getInstance().turnOnBlueToothNo(); //打开蓝牙
                            Ble.getInstance().startScan(scanCallback, 30 * 1000); //开始搜索
                        }
                    },
                    new Runnable() { //权限没通过的回调
                        @Override
                        public void run() {
                            connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusFindEmpty();
                            delegate.onQiwubaoConnectStatusChanged(connectStatus);
                        }
                    }
                );
            }
        };
        // Replaces the library's status listener on every call. When Bluetooth turns on, the whole
        // search restarts through scanDevice. When it turns off, the scan stops, the selected
        // device is disconnected if still listed as connected, and connecting-fail is reported.
        Ble.getInstance().setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isOn) {
                Log.d("BleActor","\u84dd\u7259\u8fde\u63a5\u72b6\u6001\u53d8\u66f4 isOn="+isOn);
                if (isOn) {
                    scanDevice(activity, targetDeviceName);
                }
                else {
                    BleDevice dev = filterConnectedDevice();
                    Ble.getInstance().stopScan();
                    if (dev != null) {
                        Ble.getInstance().disconnect(dev, connectCallback);
                    }
                    connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingFail();
                    delegate.onQiwubaoConnectStatusChanged(connectStatus);
                }
            }
        });
        initBle(activity, connectFailedRetryCount, null, new Ble.InitCallback() {
            @Override
            public void success() {
                task.run();
            }

            @Override
            public void failed(int failedCode) {
                // Apart from success, only failure code 2001 still runs the task; any other code
                // ends the search with no status report.
                if (2001 == failedCode) {
                    task.run();
                }
            }
        });

    }

    /**
     * Reports connecting, starts the connection with connectCallback and then turns on library
     * auto-reconnect for this device. Auto-reconnect stays on until scanDevice's task or
     * disconnectAll cancels it.
     */
    public void connectDevice(BleDevice bleDevice) {
        connectStatus = QiwubaoConnectStatus.INSTANCE.getConnectStatusConnecting();
        delegate.onQiwubaoConnectStatusChanged(connectStatus);
        Ble.getInstance().connect(bleDevice, connectCallback);
        Ble.getInstance().autoConnect(bleDevice, true);
    }

    /**
     * Writes the delete-history command straight to the selected connected device, bypassing
     * WriteQueue, with an empty success callback. The device's confirmation arrives as a
     * type_delete notification handled in _handleChangeReceive. It does nothing when the selected
     * device is not connected, and write exceptions are only printed.
     */
    public void deleteHistory() {
        BleDevice bleDevice = filterConnectedDevice();
        if (bleDevice != null) {
            try {
                Ble.getInstance().write(
                    bleDevice,
                    QiwubaoCmd.INSTANCE.getDelHistoryCmd(),
                    new BleWriteCallback<BleDevice>() {
                        public void onWriteSuccess(
                            final BleDevice bleDevice,
                            final BluetoothGattCharacteristic characteristic
                        ) { }
                    }
                );
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public BleDevice filterConnectedDevice() {
        // Holds this actor's lock while scanning the library's connected list and returns the
        // device whose address equals selectedAddress. It returns null when the list is empty,
        // when nothing matches, or when no address is selected.
        synchronized (this) {
            List<BleDevice> bleDeviceList = Ble.<BleDevice>getInstance().getConnectedDevices();
            Iterator iter = bleDeviceList.iterator();
            while (iter.hasNext()) {
                BleDevice bleDevice = (BleDevice ) iter.next();
                if (selectedAddress == null) {
                    return null;
                }
                if (bleDevice != null && selectedAddress.equals(bleDevice.getBleAddress())) {
                    return bleDevice;
                }
            }
            return null;
        }
    }

    //#region IQiwubaoDataTaskDelegate

    @Override
    public void executeFetchTask() {
        // Asks the device for its stored record count. The reply is handled in
        // _handleChangeReceive, which then queues one request per record.
        BleDevice bleDevice = filterConnectedDevice();
        Log.d("BleActor","executeFetchTask \u6267\u884c\u8fdb\u5165");
        // 发起获取历史总数
        byte[] requestCount = QiwubaoCmd.INSTANCE.getHistoryNumCmd();
        WriteQueue.getInstance().
            writeQueue(new RequestTask.Builder()
                .devices(bleDevice)
                .data(requestCount)
                .build()
            );

    }
    @Override
    public void executeDeleteTask() {
        // Deletion goes through deleteHistory, so it only takes effect while the selected device
        // is connected.
        deleteHistory();
    }
    @Override
    public void executeReconnectByTimer() {
        // The data task calls this on a timer. It rescans only when Bluetooth is on, a target name
        // is known and the last status is connecting-fail, and even then only on every fourth such
        // call. Example: calls one to three raise reconnectTry to 3; call four reaches 4, resets
        // it to 0 and runs scanDevice. Calls in any other state leave the counter as it is.
        if (Ble.getInstance().isBleEnable()) {
            if (targetDeviceName != null) {
                if (QiwubaoConnectStatus.INSTANCE.getConnectStatusConnectingFail()== connectStatus) {
                    if (reconnectTry.addAndGet(1) == 4) {  // 每4次定时触发重试一次
                        reconnectTry.set(0);
                        Log.d("BleActor","executeReconnectByTimer\u5b9a\u65f6\u91cd\u8fde");
                        scanDevice(activity, targetDeviceName);
                    }
                }
            }
        }
    }
    //#endregion

    //#region 数据相关

    void _handleHandsshakeYes()
    {
        // Runs after a handshake reply and marks the data task ready first. It then deletes the
        // stored history if deletableRecordWhenShakingHands is set. Otherwise it fetches records
        // only when enableFetchRecord is on, going through the data task when one is set and
        // falling back to this actor's executeFetchTask.
        if (dataTask != null) dataTask.changeReadyYes();
        if (deletableRecordWhenShakingHands) {
            BleDevice bleDevice = filterConnectedDevice();
            WriteQueue.getInstance(). writeQueue(new RequestTask.Builder()
                .devices(bleDevice)
                .data(QiwubaoCmd.INSTANCE.getDelHistoryCmd())
                .build()
            );
        }
        else {
            if (!enableFetchRecord) return;
            Log.d("BleActor","_handleHandsshakeYes \u4e4b\u540e\u624dexecuteFetchTask");
            QiwubaoDataTask dataTask1 = dataTask;
            if (dataTask1 != null) {
                dataTask1.executeFetchTask();
            }
            else {
                executeFetchTask();
            }
        }

    }

    /**
     * Requests one record on a new thread after a 100 ms pause. Each successful write starts the
     * next index on another new thread while index is at most count. A failed write only logs and
     * ends the chain, and write exceptions are printed.
     */
    void executeFetchItem(BleDevice bleDevice, int count, int index) {
        new Thread(new Runnable() { public void run() {
            try {
                Thread.sleep(100);
            }
            catch (Exception e) {e.printStackTrace(); }
            Log.d("BleActor","\u51c6\u5907\u62bd\u53d6"+index);
            try {
                Ble.getInstance().write(
                    bleDevice,
                    QiwubaoCmd.INSTANCE.getHistoryDataCmd(index),
                    new BleWriteCallback<BleDevice>() {
                        public void onWriteSuccess(
                            final BleDevice bleDevice1,
                            final BluetoothGattCharacteristic characteristic
                        ) {
                            Log.d("BleActor","\u62bd\u53d6\u6210\u529f"+index);
                            if (index <= count) {
                                executeFetchItem(bleDevice1, count, index + 1);
                            }
                        }
                        @Override
                        public void onWriteFailed(
                            final BleDevice bleDevice1,
                            int errorCode
                        ) {
                            super.onWriteFailed(bleDevice1, errorCode);
                            Log.d("BleActor","\u51c6\u5907\u62bd\u53d6 \u4e00\u6761\u5931\u8d25");
                        }
                    }
                );
            }
            catch (Exception e) {e.printStackTrace();}
        } }).start();

    }

    void _handleChangeReceive(BleDevice bleDevice, BluetoothGattCharacteristic characteristic)
    {
        // Passes each notification value to QiwubaoHd.onReceive, which reports decoded fields
        // through the callback as a type string and a value. The value is dispatched on
        // QiwubaoHdType: handshake, delete confirmation, record count and record data each have a
        // branch, and the power, mac and unknown types are ignored.
        QiwubaoHd.onReceive(
            characteristic.getValue(),
            new QiwubaoHd.QiwubaoHdCallback() {
                public void callback(String key, String type, Object value) {
                    Log.d("BleActor","onWriteSuccess type="+type+",value="+value);
                    QiwubaoHdType finetype = QiwubaoHdType.find(type);
                    if (QiwubaoHdType.type_handshake.equals(finetype)) {
                        _handleHandsshakeYes();
                    }
                    else if (QiwubaoHdType.type_delete.equals(finetype)) {
                        if (dataTask != null) {
                            dataTask.handleDeleteSuccess();
                        }
                    }
                    else if (QiwubaoHdType.type_historyNum.equals(finetype)) {
                        Integer count = (Integer ) value;
                        Log.d("BleActor", "\u51c6\u5907\u62bd\u53d6\u603b\u6570\u91cf count=" + count);
                        // The delete state is read before handleCountChanged runs, so the decision
                        // to stop uses the state as it was when the count arrived.
                        boolean isDeleteStatusStart = false;
                        if (dataTask != null) {
                            isDeleteStatusStart = dataTask.isDeleteStatusStart();
                        }
                        if (dataTask != null) {
                            dataTask.handleCountChanged(count);
                        }
                        if (isDeleteStatusStart) {
                            Log.d("BleActor","\u5904\u4e8e\u5220\u9664\u6c47\u603b\u72b6\u6001,\u4e0d\u9700\u7ee7\u7eed\u62bd\u53d6"+count);
                            return ;
                        }
                        // Queues one history-data request for each index from 1 to count
                        // inclusive, so a count of 0 queues none. Example: a count of 3 queues
                        // indexes 1, 2 and 3, and each answer comes back as type_historyData.
                        for (int index = 1; index <= count; index += 1) {
                            Log.d("BleActor", "\u51c6\u5907\u62bd\u53d6" + index);
                            byte[] requestItem = QiwubaoCmd.INSTANCE.getHistoryDataCmd(index);
                            WriteQueue.getInstance().
                                writeQueue(new RequestTask.Builder()
                                    .devices(bleDevice)
                                    .data(requestItem)
                                    .build()
                                );
                        }
                    }
                    else if (QiwubaoHdType.type_historyData.equals(finetype)) {
                        List<Long> info  = (List<Long> ) value;
                        QiwubaoMetadata otTm1 = null;
                        // Only a four-element reply builds a record; for any other size otTm1
                        // stays null and null is handed to dataTask.add.
                        if (info.size() == 4) {
                            Long startUpBasePicIndex = (Long ) info.get(0);
                            Long currentRunTimeBaseNo1 = (Long ) info.get(1);
                            Long currentRunTimeBaseNo2 = (Long ) info.get(2);
                            Long shakeState = (Long ) info.get(3);
                            // The timestamp in seconds is the current epoch second minus element 1
                            // plus element 2. Example: now 10000, element 1 = 600 and element 2 =
                            // 120 give 10000 - 600 + 120 = 9520.
                            Long timeStamp = (new Date().getTime() / 1000) - currentRunTimeBaseNo1 + currentRunTimeBaseNo2;
                            Log.d("BleActor","onWriteSuccess type_historyData timeStamp="+timeStamp+",shakeState="+shakeState);
                            otTm1 = new QiwubaoMetadata(timeStamp, shakeState);
                        }
                        Log.d("BleActor","onWriteSuccess type_historyData \u5199\u6210\u529f\u4e00\u6761");
                        if (dataTask != null) {
                            dataTask.add(otTm1);
                        }
                    }
                    else if (QiwubaoHdType.type_power.equals(finetype)) { }
                    else if (QiwubaoHdType.type_mac.equals(finetype)) { }
                    else if (QiwubaoHdType.type_unknown.equals(finetype)) { }
                }
            }
        );
    }
    //#endregion

}
