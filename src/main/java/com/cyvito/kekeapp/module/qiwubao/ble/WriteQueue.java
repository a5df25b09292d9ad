/*
 * Process-wide queue, created lazily with double-checked locking, that writes each request's data
 * to every listed device through the BLE library's request object on the queue's worker thread.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

public class WriteQueue extends Queue {
    private static volatile WriteQueue sInstance;

    private WriteQueue() {
    }

    public static WriteQueue getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (cn.com.heaton.blelibrary.ble.queue.WriteQueue.class) {
            if (sInstance == null) {
                sInstance = new WriteQueue();
            }
        }
        return sInstance;
    }

    protected BleRequestImpl bleRequest = BleRequestImpl.getBleRequest();

    /**
     * Static shortcut that queues a task on the shared instance.
     */
    public static void writeQueue(RequestTask task) {
        WriteQueue.getInstance().put(task);
    }

    @Override
    public void execute(RequestTask requestTask) {
        try {
            // An exception from one device ends the loop, so later devices in the same task are
            // not written.
            for (BleDevice device : requestTask.getDevices()) {
                bleRequest.writeCharacteristic(device.getBleAddress(), requestTask.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BleActor", "writeQueue execute RequestTask exception");
        }
    }
}
