// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// the app only locks on this class (its own WriteQueue does the queueing).
package cn.com.heaton.blelibrary.ble.queue;

public final class WriteQueue {
    private WriteQueue() {
    }
}
