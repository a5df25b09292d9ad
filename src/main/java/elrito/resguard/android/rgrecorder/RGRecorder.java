/*
 * Recording controls used by app code: start with a file repository and preferences, pause,
 * resume, stop, release, query state, read the stored pause and stop times, and register listeners
 * for recording events.
 */
package elrito.resguard.android.rgrecorder;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgrecorder.recorder.RecorderCallback;

public interface RGRecorder {

    void addRecordingCallback(RecorderCallback callback);

    long getPausedTime();

    long getStoppedTime();

    boolean isPaused();

    boolean isRecording();

    void pauseRecording();

    void release();

    void removeRecordingCallback(RecorderCallback callback);

    void resumeRecording();

    void startRecording(FileRepository fileRepository, Prefs prefs);

    void stopRecording();
}
