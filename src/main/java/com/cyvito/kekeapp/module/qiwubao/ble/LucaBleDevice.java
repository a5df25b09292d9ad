/*
 * Device model that only forwards its name-and-address and Parcel constructors to the BLE
 * library's BleDevice, adding no state of its own.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.os.Parcel;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class LucaBleDevice extends BleDevice {
    protected LucaBleDevice(String name, String address) {
        super(name, address);
    }

    protected LucaBleDevice(Parcel source) {
        super(source);
    }
}
