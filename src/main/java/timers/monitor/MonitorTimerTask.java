package timers.monitor;

import java.util.TimerTask;

import core.components.SystemEventReceiver;
import elrito.resguard.android.rgrecorder.recorder.PcmRecorder;
import elrito.resguard.android.rgscheduler.receiver.ActionCallback;
import elrito.resguard.android.rgsdk.data.RGInformation;

/**
 * Runs when recording starts and then every 30 minutes: when the free space left for recordings
 * falls below the memory threshold, monitoring is stopped with LOW_MEMORY_INTERRUPTION.
 */
public class MonitorTimerTask extends TimerTask {

    public final PcmRecorder recorder;

    public MonitorTimerTask(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Without prefs there is no threshold to compare with, so this run does nothing.
        if (recorder.prefs == null) return;
        // getUsableSpace gives bytes, so the memory threshold is compared as a byte count.
        if (recorder.context.getFilesDir().getUsableSpace() < recorder.prefs.getMemoryThreshold()) {
            // Only a stop broadcast with the reason code is sent; this task neither stops the
            // recorder nor cancels itself.
            ActionCallback.sendBroadcast(recorder.context, SystemEventReceiver.ACTION_STOP_MONITORING,
                    RGInformation.LOW_MEMORY_INTERRUPTION.getValue());
        }
    }
}
