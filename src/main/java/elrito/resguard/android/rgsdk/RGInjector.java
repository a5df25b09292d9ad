/*
 * Builds or fetches SDK components from one Context. Every provider except createMonitorPresenter
 * returns the result of a getInstance factory, calling providePrefs and provideLocalRepo again to
 * supply dependencies. createMonitorPresenter constructs a new RGMonitorPresenter on every call.
 * The only mutable state is a lazily created BackgroundQueue that createDetector reuses on the
 * same injector.
 */
package elrito.resguard.android.rgsdk;

import android.content.Context;

import elrito.resguard.android.rgcore.BackgroundQueue;
import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.PrefsImpl;
import elrito.resguard.android.rgcore.data.database.CoughsDataSource;
import elrito.resguard.android.rgcore.data.database.LocalRepository;
import elrito.resguard.android.rgcore.data.database.LocalRepositoryImpl;
import elrito.resguard.android.rgcore.data.database.RiskDataSource;
import elrito.resguard.android.rgcore.data.database.SessionDataSource;
import elrito.resguard.android.rgcore.data.database.UserDataSource;
import elrito.resguard.android.rgcore.data.process.DataManager;
import elrito.resguard.android.rgcore.data.process.DataManagerImpl;
import elrito.resguard.android.rgcore.file.FileRepositoryImpl;
import elrito.resguard.android.rgdetector.RGDetector;
import elrito.resguard.android.rgdetector.RGDetectorImpl;
import elrito.resguard.android.rgdetector.detector.Detector;
import elrito.resguard.android.rgdetector.detector.TfLiteLoader;
import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgrecorder.CoughPlayer;
import elrito.resguard.android.rgrecorder.RGRecorderImpl;
import elrito.resguard.android.rgrecorder.recorder.PcmRecorder;
import elrito.resguard.android.rgscheduler.RGScheduler;
import elrito.resguard.android.rgscheduler.RGSchedulerImpl;
import elrito.resguard.android.rgscheduler.alarm.AlarmSetter;
import elrito.resguard.android.rgsdk.presenter.IRGMonitorPresenter;
import elrito.resguard.android.rgsdk.presenter.RGMonitorPresenter;

public class RGInjector {
    public final Context context;
    /**
     * Null until the first createDetector call on this injector, then reused; a fresh injector
     * starts without one.
     */
    public BackgroundQueue backgroundQueue;

    public RGInjector(Context context) {
        this.context = context;
    }

    public Prefs providePrefs() {
        return PrefsImpl.getInstance(context);
    }

    public LocalRepository provideLocalRepo() {
        // Gets the four data sources for user, session, coughs and risk from the same context on
        // each call.
        return LocalRepositoryImpl.getInstance(UserDataSource.getInstance(context),
                SessionDataSource.getInstance(context),
                CoughsDataSource.getInstance(context),
                RiskDataSource.getInstance(context));
    }

    public DataManager provideDataManager() {
        return DataManagerImpl.getInstance(context, provideLocalRepo(),
                providePrefs());
    }

    /**
     * Despite its name, returns exactly what createScheduler returns.
     */
    public RGScheduler provideDataSource() {
        return createScheduler();
    }

    public RGScheduler createScheduler() {
        return RGSchedulerImpl.getInstance(context, providePrefs(), AlarmSetter.getInstance());
    }

    public IRGMonitorPresenter.ActionsListener createMonitorPresenter() {
        // Passes context.getApplicationContext() as the last argument, while every other
        // dependency is built from context itself.
        return new RGMonitorPresenter(createScheduler(), RGNotifierImpl.getInstance(context),
                RGRecorderImpl.getInstance(PcmRecorder.getInstance(context), provideLocalRepo(), providePrefs()),
                createDetector(), CoughPlayer.getInstance(context), providePrefs(),
                FileRepositoryImpl.getInstance(context, providePrefs()), context.getApplicationContext());
    }

    public RGDetector createDetector() {
        Detector detector = Detector.getInstance();
        // A new TfLiteLoader is constructed on every call, even though the detector comes from
        // getInstance.
        TfLiteLoader tfLiteLoader = new TfLiteLoader(context);
        Prefs prefs = providePrefs();
        LocalRepository localRepository = provideLocalRepo();
        // Lazy creation means two createDetector calls on one injector pass the same queue, named
        // DetectionTasks.
        if (backgroundQueue == null) {
            backgroundQueue = new BackgroundQueue("DetectionTasks");
        }
        return RGDetectorImpl.getInstance(detector, tfLiteLoader, prefs, localRepository, backgroundQueue);
    }
}
