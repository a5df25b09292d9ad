/*
 * Wraps a RecorderContract.Recorder as one process-wide recorder handed out by getInstance. The
 * constructor builds a single RecorderContract.RecorderCallback and registers it with the
 * recorder. That adapter stores pause and stop times in Prefs and starts recording as soon as the
 * recorder reports it is prepared. It also saves session rows to the LocalRepository and fans each
 * event out to the listeners in callbacks. Start, resume and stop check the recorder's state first
 * and do nothing when it is not the state they need.
 */
package elrito.resguard.android.rgrecorder;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.LocalRepository;
import elrito.resguard.android.rgcore.exception.CantInsertDataToSql;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgrecorder.recorder.RecorderCallback;
import elrito.resguard.android.rgrecorder.recorder.RecorderContract;

public class RGRecorderImpl implements RGRecorder {

    /**
     * Volatile so the unlocked check in getInstance sees a fully built object published by another
     * thread.
     */
    public static volatile RGRecorderImpl instance;

    /**
     * Kept in registration order; duplicates are allowed, so a listener added twice is called
     * twice for each event.
     */
    public final List<RecorderCallback> callbacks;

    public final RecorderContract.Recorder recorder;
    public final RecorderContract.RecorderCallback recorderCallback;

    public final Prefs prefs;

    /**
     * The arguments are used only by the call that creates the instance; later calls return that
     * object and ignore theirs.
     */
    public static RGRecorderImpl getInstance(
            RecorderContract.Recorder recorder,
            LocalRepository localRepository,
            Prefs prefs) {

        if (instance != null) {
            return instance;
        }

        synchronized (RGRecorderImpl.class) {

            // The second check inside the lock stops two threads that both passed the first check
            // from building two instances.
            if (instance == null) {
                instance = new RGRecorderImpl(recorder, localRepository, prefs);
            }
        }

        return instance;
    }

    public RGRecorderImpl(
            RecorderContract.Recorder recorder,
            LocalRepository localRepository,
            Prefs prefs) {

        this.recorder = recorder;
        this.prefs = prefs;
        this.callbacks = new ArrayList<>();

        // Adapter between the recorder's events and the app's listeners, keeping pause and stop
        // times in prefs on the way.
        this.recorderCallback = new RecorderContract.RecorderCallback() {

            @Override
            public void onError(InternalException e) {

                if (!callbacks.isEmpty()) {

                    // The index loop re-reads size on each pass, so a listener added during
                    // dispatch is also called in that same pass.
                    for (int index = 0; index < callbacks.size(); index++) {
                        callbacks.get(index).onError(e);
                    }
                }
            }

            @Override
            public void onPauseRecord(long currentTime) {
                // Listeners get the value read back from prefs, so they see the same time that
                // getPausedTime will return.
                prefs.setMonitorPausedTime(currentTime);

                if (!callbacks.isEmpty()) {

                    for (int index = 0; index < callbacks.size(); index++) {
                        callbacks.get(index).onRecordingPaused(prefs.getMonitorPausedTime());
                    }
                }
            }

            @Override
            public void onPrepareRecord() {
                // Preparation flows straight into recording, so startRecording below both prepares
                // and starts the recorder.
                recorder.startRecording();
            }

            @Override
            public void onRecordProgress(long millis, String state, int amp) {

                if (!callbacks.isEmpty()) {

                    for (int index = 0; index < callbacks.size(); index++) {
                        callbacks.get(index).onRecordingProgress(millis, state, amp);
                    }
                }
            }

            @Override
            public void onRecordToRepo(String actions, long startTime, long endTime, float lastAmp, int interferenceLevel, int newCycle, int level) {

                // In test mode no session row is stored.
                if (prefs.isTestModeOn()) return;

                try {
                    // Rows are tagged with the current user id from prefs. An IOException becomes
                    // a CantInsertDataToSql error, sent through onError to every listener.
                    localRepository.insertSessionData(
                            prefs.getCurrentUserID(),
                            actions, startTime, endTime, lastAmp, interferenceLevel, newCycle, level);
                } catch (IOException e) {
                    Log.e("RGRecorderImpl", String.valueOf(e));
                    recorderCallback.onError(new CantInsertDataToSql());
                }
            }

            @Override
            public void onStartRecord() {

                // Clears the stored pause and stop times. PcmRecorder's resume path also calls
                // onStartRecord, so this runs on resume as well.
                prefs.resetMonitorPausedTime();
                prefs.resetMonitorStoppedTime();

                if (!callbacks.isEmpty()) {

                    for (int index = 0; index < callbacks.size(); index++) {
                        callbacks.get(index).onRecordingStarted();
                    }
                }
            }

            @Override
            public void onStopRecord(long currentTime) {
                prefs.setMonitorStoppedTime(currentTime);

                if (!callbacks.isEmpty()) {

                    for (int index = 0; index < callbacks.size(); index++) {
                        callbacks.get(index).onRecordingStopped(prefs.getMonitorStoppedTime());
                    }
                }
            }
        };

        // From here on the recorder reports every event to this adapter.
        recorder.setRecorderCallback(recorderCallback);
    }

    @Override
    public void addRecordingCallback(RecorderCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public long getPausedTime() {
        return prefs.getMonitorPausedTime();
    }

    @Override
    public long getStoppedTime() {
        return prefs.getMonitorStoppedTime();
    }

    @Override
    public boolean isPaused() {
        return recorder.isPaused();
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    @Override
    public void pauseRecording() {
        // PcmRecorder keeps recording true while paused, so a second pause is still forwarded and
        // the pause is reported again.
        if (recorder.isRecording()) recorder.pauseRecording();
    }

    @Override
    public void release() {

        // Stops only if active, then drops all listeners. The static instance stays set, so
        // getInstance keeps returning this object.
        if (recorder.isRecording()) recorder.stopRecording();

        callbacks.clear();
    }

    @Override
    public void removeRecordingCallback(RecorderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void resumeRecording() {
        // Resumes only from pause; a fresh recording goes through startRecording.
        if (recorder.isPaused()) recorder.startRecording();
    }

    @Override
    public void startRecording(FileRepository fileRepository, Prefs prefs) {
        // These prefs go to the recorder, while this class keeps reading and writing the prefs
        // given at construction.
        if (!recorder.isRecording()) recorder.prepare(fileRepository, prefs);
    }

    @Override
    public void stopRecording() {
        if (recorder.isRecording()) recorder.stopRecording();
    }
}
