/*
 * Callback interface that receives a found BleDevice from the BLE library.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

import cn.com.heaton.blelibrary.ble.model.BleDevice

interface IQiwubaoDeviceFindDelegate {
    fun onQiwubaoDeviceFind(device: BleDevice)

}
