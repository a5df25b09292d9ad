// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// one queued write: its devices, its bytes and its delay.
package cn.com.heaton.blelibrary.ble.queue;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class RequestTask {
    /** Queued writes are spaced by this many milliseconds unless a delay is given. */
    public static final long DEFAULT_DELAY = 100;

    private final BleDevice[] devices;
    private final byte[] data;
    private final long delay;

    private RequestTask(BleDevice[] devices, byte[] data, long delay) {
        this.devices = devices;
        this.data = data;
        this.delay = delay;
    }

    public BleDevice[] getDevices() {
        return devices;
    }

    public byte[] getData() {
        return data;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private BleDevice[] devices = new BleDevice[0];
        private byte[] data;
        private long delay = DEFAULT_DELAY;

        public Builder devices(BleDevice... devices) {
            this.devices = devices;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public RequestTask build() {
            return new RequestTask(devices, data, delay);
        }
    }
}
