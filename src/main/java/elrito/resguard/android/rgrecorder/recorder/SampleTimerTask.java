package elrito.resguard.android.rgrecorder.recorder;

import java.util.TimerTask;

/**
 * Runs every 40 ms while recording: adds the tick to the recorded time, which survives pauses in
 * pausedOffset, and reports time, signal state and level to the recorder callback.
 */
public class SampleTimerTask extends TimerTask {

    public static final long PERIOD_MS = 40;
    public final PcmRecorder recorder;

    public SampleTimerTask(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.pausedOffset += PERIOD_MS;
        if (recorder.callback != null) {
            recorder.callback.onRecordProgress(recorder.pausedOffset, recorder.stateLabel, recorder.averageLevel);
        }
    }
}
