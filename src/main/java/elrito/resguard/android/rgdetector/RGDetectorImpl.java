/*
 * Wraps a DetectorContract.Detector as an app-wide singleton that lets several DetectorCallback
 * listeners follow detection. Starting goes through detector.prepare. The inner
 * DetectorContract.DetectorCallback, registered with the detector in the constructor, starts
 * detection once preparation is reported and fans start, change and stop events out to the
 * listener list. It also stores per-interval scores in the LocalRepository unless test mode is on.
 * The listener list is shared by the public methods and the inner callback.
 */
package elrito.resguard.android.rgdetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import elrito.resguard.android.rgcore.BackgroundQueue;
import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.LocalRepository;
import elrito.resguard.android.rgcore.exception.CantInsertDataToSql;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.utils.AndroidUtils;
import elrito.resguard.android.rgdetector.detector.DetectorCallback;
import elrito.resguard.android.rgdetector.detector.DetectorContract;
import elrito.resguard.android.rgdetector.detector.TfLiteLoader;

public class RGDetectorImpl implements RGDetector {

    public static RGDetectorImpl instance = null;
    public final DetectorContract.Detector detector;
    public final TfLiteLoader loader;
    public final Prefs prefs;
    public final BackgroundQueue queue;
    public final List<DetectorCallback> callbacks;
    public final DetectorContract.DetectorCallback detectorCallback;

    /**
     * Returns the one shared instance; once it exists, the arguments of later calls are ignored.
     * The synchronized block with a second null check keeps two threads from both constructing it.
     */
    public static RGDetectorImpl getInstance(DetectorContract.Detector detector,
                                             TfLiteLoader loader,
                                             Prefs prefs,
                                             LocalRepository repository,
                                             BackgroundQueue queue) {
        if (instance != null) {
            return instance;
        }
        synchronized (RGDetectorImpl.class) {
            if (instance == null) {
                instance = new RGDetectorImpl(detector, loader, prefs, repository, queue);
            }
        }
        return instance;
    }

    public RGDetectorImpl(final DetectorContract.Detector detector,
                          final TfLiteLoader loader,
                          final Prefs prefs,
                          LocalRepository repository,
                          BackgroundQueue queue) {
        this.detector = detector;
        this.loader = loader;
        this.prefs = prefs;
        this.queue = queue;
        this.callbacks = new ArrayList<>();
        this.detectorCallback = new DetectorContract.DetectorCallback() {
            @Override
            public void onError(InternalException e) {
            }

            @Override
            public void onPrepareDetection() {
                // The end of preparation triggers the actual start, so startDetection only needs
                // to call prepare.
                detector.startDetection();
            }

            @Override
            public void onStartDetection() {
                if (callbacks.isEmpty()) {
                    return;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onDetectionStarted();
                }
            }

            @Override
            public void onStopDetection() {
                // Stopped events reach listeners asynchronously: they are first posted to the
                // background queue, then handed to AndroidUtils.runOnUIThread.
                queue.postRunnable(() -> {
                    AndroidUtils.runOnUIThread(this::notifyDetectionStopped);
                });
            }

            private void notifyDetectionStopped() {
                if (callbacks.isEmpty()) {
                    return;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onDetectionStopped();
                }
            }

            @Override
            public void onDetectionToView(long time, float lps) {
                if (callbacks.isEmpty()) {
                    return;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onDetectionChange(time, lps);
                }
            }

            @Override
            public void onDetectionToRepo(long time, float highest_score, float first_score, float second_score, float third_score, int no_of_cough) {
                // Scores are saved only under the current user id from prefs; in test mode they
                // are dropped here.
                if (prefs.isTestModeOn()) {
                    return;
                }
                try {
                    repository.insertCoughData(prefs.getCurrentUserID(),
                            time,
                            highest_score,
                            first_score,
                            second_score,
                            third_score,
                            no_of_cough);
                } catch (IOException e) {
                    // A failed insert is reported as CantInsertDataToSql through this callback's
                    // own onError rather than thrown back to the detector.
                    RGDetectorImpl.this.detectorCallback.onError(new CantInsertDataToSql());
                }
            }
        };
        // Registering in the constructor sends every event the detector raises through the inner
        // callback above.
        detector.setDetectorCallback(this.detectorCallback);
    }

    @Override
    public void startDetection(FileRepository fileRepository) {
        // A second start while detecting does nothing, so prepare is not repeated.
        if (detector.isDetecting()) {
            return;
        }
        detector.prepare(loader, fileRepository, prefs);
    }

    @Override
    public void stopDetection() {
        if (detector.isDetecting()) {
            detector.stopDetection();
        }
    }

    @Override
    public boolean isDetecting() {
        return detector.isDetecting();
    }

    @Override
    public void release() {
        // Unlike stopDetection, this stops without checking isDetecting, then drops all listeners
        // so none receive later events.
        detector.stopDetection();
        this.callbacks.clear();
    }

    @Override
    public void addDetectorCallback(DetectorCallback callback) {
        // ArrayList allows duplicates: a listener added twice is notified twice, and one remove
        // call drops only one copy.
        this.callbacks.add(callback);
    }

    @Override
    public void removeDetectorCallback(DetectorCallback callback) {
        this.callbacks.remove(callback);
    }
}
