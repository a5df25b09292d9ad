// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// the test hook that plays the radio and the peripherals. A run or test registers the devices a scan finds
// (name, address), whether connecting to each succeeds, and a responder that gets every byte array the app
// writes to it and returns the bytes the device notifies back (null: no answer). The app's own code does the
// protocol.
package cn.com.heaton.blelibrary.ble;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleSimulator {

    public interface Responder {
        byte[] onWrite(byte[] data);
    }

    static final class Peripheral {
        final String name;
        final String address;
        final boolean connectable;
        final Responder responder;

        Peripheral(String name, String address, boolean connectable, Responder responder) {
            this.name = name;
            this.address = address;
            this.connectable = connectable;
            this.responder = responder;
        }
    }

    /** In the order they were added, which is the order a scan finds them. */
    private static final Map<String, Peripheral> PERIPHERALS = new LinkedHashMap<>();
    private static volatile boolean bluetoothOn = true;

    private BleSimulator() {
    }

    /** Forgets every device and link and switches Bluetooth on. */
    public static void reset() {
        synchronized (PERIPHERALS) {
            PERIPHERALS.clear();
        }
        bluetoothOn = true;
        Ble.getInstance().resetState();
    }

    public static void addDevice(String name, String address, boolean connectable, Responder responder) {
        synchronized (PERIPHERALS) {
            PERIPHERALS.put(address, new Peripheral(name, address, connectable, responder));
        }
    }

    /** The device goes out of range: scans no longer find it and an open link drops. */
    public static void removeDevice(String address) {
        synchronized (PERIPHERALS) {
            PERIPHERALS.remove(address);
        }
        Ble.getInstance().linkLost(address);
    }

    /** The device notifies bytes on its own, without a write before. */
    public static void notifyFromDevice(String address, byte[] data) {
        Ble.getInstance().deliverNotification(address, data);
    }

    public static void setBluetoothOn(boolean on) {
        if (bluetoothOn == on) {
            return;
        }
        bluetoothOn = on;
        Ble.getInstance().bluetoothChanged(on);
    }

    public static boolean isBluetoothOn() {
        return bluetoothOn;
    }

    static Peripheral find(String address) {
        synchronized (PERIPHERALS) {
            return PERIPHERALS.get(address);
        }
    }

    static List<Peripheral> inRange() {
        synchronized (PERIPHERALS) {
            return new ArrayList<>(PERIPHERALS.values());
        }
    }
}
