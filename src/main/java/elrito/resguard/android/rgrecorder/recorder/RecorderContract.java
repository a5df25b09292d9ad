/*
 * Pairs the recorder's operations with the callback it reports through. A recorder receives its
 * callback through setRecorderCallback and answers prepare with onPrepareRecord or onError. At the
 * end of a session it passes a summary to onRecordToRepo.
 */
package elrito.resguard.android.rgrecorder.recorder;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.file.FileRepository;

public interface RecorderContract {

    interface Recorder {

        boolean isPaused();

        boolean isRecording();

        void pauseRecording();

        void prepare(FileRepository fileRepository, Prefs prefs);

        void setRecorderCallback(RecorderCallback callback);

        void startRecording();

        void stopRecording();
    }

    interface RecorderCallback {

        void onError(InternalException error);

        void onPauseRecord(long currentTime);

        void onPrepareRecord();

        void onRecordProgress(long millis, String state, int amp);

        /**
         * PcmRecorder passes lastLevel as level and segmentCount as the last argument; newCycle is
         * 1 for a session judged not noisy.
         */
        void onRecordToRepo(String actions, long startTime, long endTime, float level, int interferenceLevel, int newCycle, int segmentCount);

        void onStartRecord();

        void onStopRecord(long currentTime);
    }
}
