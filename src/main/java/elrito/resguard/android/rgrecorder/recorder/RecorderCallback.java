/*
 * Listener for recording events seen by app code: errors, start, progress with elapsed time, state
 * label and amplitude, and pause and stop with their times.
 */
package elrito.resguard.android.rgrecorder.recorder;

import elrito.resguard.android.rgcore.exception.InternalException;

public interface RecorderCallback {

    void onError(InternalException e);

    void onRecordingPaused(long currentTime);

    void onRecordingProgress(long millis, String state, int amp);

    void onRecordingStarted();

    void onRecordingStopped(long currentTime);
}
