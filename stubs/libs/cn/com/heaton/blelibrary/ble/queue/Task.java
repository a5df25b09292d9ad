// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// a RequestTask in a DelayQueue, due lastTime ms after it was queued; getRealTime is its own delay.
package cn.com.heaton.blelibrary.ble.queue;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class Task implements Delayed {
    private final long delay;
    private final long dueAt;
    private final RequestTask requestTask;

    public Task(long delay, long lastTime, RequestTask requestTask) {
        this.delay = delay;
        this.dueAt = System.currentTimeMillis() + lastTime;
        this.requestTask = requestTask;
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }

    public long getRealTime() {
        return delay;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(dueAt - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
