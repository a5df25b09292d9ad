// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// a peripheral found by a scan. BleSimulator decides what a scan finds.
package cn.com.heaton.blelibrary.ble.model;

import android.os.Parcel;

public class BleDevice {
    public static final int DISCONNECT = 0;
    public static final int CONNECTED = 2;

    private final String bleAddress;
    private final String bleName;
    private volatile int connectionState = DISCONNECT;

    public BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    protected BleDevice(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECT;
    }

    public void setConnectionState(int state) {
        this.connectionState = state;
    }
}
