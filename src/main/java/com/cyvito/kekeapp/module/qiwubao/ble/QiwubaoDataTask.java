/*
 * Drives a periodic collect, report and delete cycle for device records. A timer fires every 30
 * seconds; when both status fields are idle and the ready flag is set it asks the delegate to
 * fetch, and otherwise it asks the delegate to reconnect. Callers then report the device's record
 * count through handleCountChanged and each record through add. Once the number of add calls
 * matches that count, the records are uploaded, and a successful upload switches delete status to
 * start and queries the count again. If the second count equals the first and is nonzero, deletion
 * runs, and handleDeleteSuccess or handleDisconnected return both fields to idle.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.util.Log;

import com.cyvito.basesdk.http.RequestSubscriber;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.data.api.OpenApiRepo;
import com.cyvito.kekeapp.data.api.TaskRepo;
import com.cyvito.kekeapp.data.model.LucaTaskPreModel;
import com.cyvito.kekeapp.data.model.QiwubaoMetadata;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class QiwubaoDataTask implements IQiwubaoDataTaskDelegate {
    /**
     * Fetch-cycle states, reported to the status listener through changeFetchStatus in the order
     * prepare, start, end, reporting, report end.
     */
    public static final int statusCollectPrepare = 0;
    public static final int statusCollectStart = 1;
    public static final int statusCollectEnd = 2;

    public static final int statusReporting = 3;
    public static final int statusReportEnd = 4;

    /**
     * Delete-cycle states. Their values do not overlap the fetch states, and start is the only one
     * that lets handleCountChanged begin a deletion.
     */
    int statusDeletePrepare = 5;
    int statusDeleteStart = 6;
    int statusDeleteEnd = 7;


    AtomicInteger statusFetch = new AtomicInteger(statusCollectPrepare);
    AtomicInteger statusDelete = new AtomicInteger(statusDeletePrepare);
    /**
     * Set and cleared only by changeReadyYes and changeReadyNo. While it is false, an idle timer
     * tick does nothing.
     */
    AtomicBoolean isOnReady = new AtomicBoolean(false);

    /**
     * Record count last reported by the device. add compares it with fetchCount to decide when
     * collection is complete.
     */
    AtomicInteger recordCount = new AtomicInteger(0);
    /**
     * Number of add calls in the current round, including calls that pass a null record.
     */
    AtomicInteger fetchCount = new AtomicInteger(0);
    List<QiwubaoMetadata> records = new CopyOnWriteArrayList<>();

    Timer fetchTimer;

    String targetDeviceName;
    IQiwubaoDataTaskDelegate delegate;
    IQiwubaoStatusFetchDelegate statusFetchDelegate;
    IQiwubaoDataReportDelegate reportDelegate;

    public void setTargetDeviceName(String targetDeviceName) {
        this.targetDeviceName = targetDeviceName;
    }

    public void setDelegate(IQiwubaoDataTaskDelegate delegate) {
        this.delegate = delegate;
    }

    public void setStatusFetchDelegate(IQiwubaoStatusFetchDelegate statusFetchDelegate) {
        this.statusFetchDelegate = statusFetchDelegate;
    }

    public void setReportDelegate(IQiwubaoDataReportDelegate reportDelegate) {
        this.reportDelegate = reportDelegate;
    }

    public void changeReadyYes() {
        isOnReady.set(true);
    }

    public void changeReadyNo() {
        isOnReady.set(false);
    }

    /**
     * Cancels the timer created in the constructor, which ends all further ticks.
     */
    public void release(){
        fetchTimer.cancel();
    }

    public QiwubaoDataTask() {
        // A delay of 0 runs the first tick immediately on the timer thread. Every delegate call is
        // null-checked, so ticks that come before the setters run make no call.
        fetchTimer = new Timer();
        fetchTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (statusDelete.get() == statusDeletePrepare && statusFetch.get() == statusCollectPrepare) {
                    if (isOnReady.get()) {
                        Log.d("BleActor", "定时器fetching ,isOnReady=" + isOnReady.get() + ",之后才执行executeFetchTask");
                        executeFetchTask();
                    }
                } else {
                    Log.d("BleActor", "定时器fetching忽略");
                    // Any non-idle state, for example delete start while a recount is pending,
                    // makes each tick request a reconnect instead of a new fetch.
                    executeReconnectByTimer();
                }
            }
        }, 0, 30 * 1000);
    }

    @Override
    public void executeFetchTask() {
        Log.d("BleActor", "executeFetchTask开始查询数据");
        // Notifies the listener, then clears the round's counter and records so that add starts
        // from zero.
        changeFetchStatus(statusCollectStart);

        statusDelete.set(statusDeletePrepare);
        fetchCount.set(0);
        records.clear();
        if (delegate != null) {
            delegate.executeFetchTask();
        }
    }

    @Override
    public void executeDeleteTask() {
        Log.d("BleActor", "executeDeleteTask开始删除数据");
        if (delegate != null) {
            delegate.executeDeleteTask();
        }
    }

    @Override
    public void executeReconnectByTimer() {
        if (delegate != null) {
            delegate.executeReconnectByTimer();
        }
    }


    /**
     * This is the only path that notifies statusFetchDelegate. Places that set statusFetch
     * directly change the state without telling the listener.
     */
    void changeFetchStatus(int toStatus) {
        statusFetch.set(toStatus);
        if (statusFetchDelegate != null) {
            statusFetchDelegate.onQiwubaoStatusFetchChanged(toStatus);
        }
    }


    /**
     * Makes the same delegate call as executeFetchTask but resets no status or records, so the
     * delete-start status set by the caller survives the recount.
     */
    public void executeFetchDeletableTask() {
        Log.d("BleActor", "查询可以删除的条数executeFetchTask");
        if (delegate != null) {
            delegate.executeFetchTask();
        }
    }


    void handleDeleteSuccess() {
        Log.d("BleActor", "executeDeleteTask成功删除数据");
        // statusDeleteEnd is set and then replaced at once, so both fields end idle and the next
        // ready tick fetches again. The fetch reset is not sent to the listener.
        statusDelete.set(statusDeleteEnd);
        statusDelete.set(statusDeletePrepare);
        statusFetch.set(statusCollectPrepare);
    }

    /**
     * Returns to idle and drops partial data, so the next connection starts a fresh round with
     * zero counts.
     */
    void handleDisconnected() {
        changeFetchStatus(statusCollectPrepare); //赋值disconnect断开状态
        statusDelete.set(statusDeletePrepare);

        fetchCount.set(0); //赋值每次disconnect断开重置状态
        recordCount.set(0);
        records.clear();
    }

    /**
     * Example: in the first round previous is 0 and count is 5, so the else branch runs and stores
     * 5. After the upload, delete status is start and the recount reports 5 again, so previous
     * equals count and deletion runs. If the recount differs, the round restarts with the new
     * count instead.
     */
    public void handleCountChanged(int count) {
        int previous = recordCount.getAndSet(count);
        int size = records.size();
        Log.d("BleActor", "数据条数汇总 dataCount=" + size + ",previous=" + previous);

        boolean isFinished = (statusDelete.get() == statusDeleteStart && previous == count && count != 0);
        if (isFinished) {
            Log.d("BleActor", "handleCountChanged 正式删除 dataCount=" + size);
            executeDeleteTask();
        } else {
            Log.d("BleActor", "handleCountChanged 等待下一轮 count=" + count + "，previous" + previous);
            // Zero both times sends report end to the listener even though no upload took place.
            if (previous == 0 && count == 0) {
                changeFetchStatus(statusReportEnd);
            }
            fetchCount.set(0);
            recordCount.set(count);
            records.clear();
            statusDelete.set(statusDeletePrepare);
            statusFetch.set(statusCollectPrepare);
        }
    }

    public boolean isDeleteStatusStart() {
        return statusDelete.get() == statusDeleteStart;
    }

    /**
     * fetchCount grows even for null records, so a dropped record still counts toward the target
     * and the posted array then holds fewer entries than count. With a count of 0 the match never
     * happens, because size starts at 1.
     */
    public void add(QiwubaoMetadata metadata) {
        int count = recordCount.get();
        int size = fetchCount.incrementAndGet();
        if (metadata != null) {
            records.add(metadata);
        } else {
            Log.d("BleActor", "添加--数据条数 遗漏丢弃");
        }
        Log.d("BleActor", "添加--数据条数 count=" + count + ",size=" + size + ",实际recordsSize=" + records.size());
        // Only an exact match posts, so a round whose add calls overshoot count never posts.
        if (count == size) {
            postRecords(records.toArray(new QiwubaoMetadata[]{}));
        }
    }

    /**
     * Moves the listener through collect end and reporting, uploads the records, and on every
     * outcome leaves both fields in a state that the timer or the recount can continue from.
     */
    private void postRecords(QiwubaoMetadata[] data) {
        changeFetchStatus(statusCollectEnd);
        changeFetchStatus(statusReporting);
        // Without a login the round is abandoned without uploading, and the next idle, ready tick
        // fetches again.
        if (!AppConfig.INSTANCE.isLogin()) {
            Log.d("BleActor", "数据条数一致，开始进行数据上报未登录");
            changeFetchStatus(statusCollectPrepare);
            statusDelete.set(statusDeletePrepare);
            return;
        }
        Log.d("BleActor", "数据条数一致，开始进行数据上报");
        ArrayList<QiwubaoMetadata> list = new ArrayList<>();
        for(QiwubaoMetadata item: data) {
            list.add(item);
        }
        // Runs after upload success or the follow-up query error. It moves delete
        // status to start, so the recount can trigger deletion.
        final Runnable taskUploadEnd = new Runnable() {
            @Override
            public void run() {
                changeFetchStatus(statusReportEnd);
                statusDelete.set(statusDeleteStart);
                Log.d("BleActor", "上报后，查询可以删除的数据条数");
                executeFetchDeletableTask();
            }
        };
        OpenApiRepo.Companion.postQiwubaoRecords(targetDeviceName, list, new OpenApiRepo.OnRequestCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // After the upload succeeds, the latest record is queried only to pass its
                // xdDrugNum to reportDelegate. Deletion proceeds whether that query succeeds or
                // fails.
                TaskRepo.INSTANCE.getLastSurverRecord(new RequestSubscriber<LucaTaskPreModel>() {
                    @Override
                    public void onSuccess(LucaTaskPreModel resp) {
                        runOnMainThread(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                Integer xdDrugNum = resp.getXdDrugNum();
                                if (xdDrugNum != null && reportDelegate != null) {
                                    reportDelegate.onQiwubaoDataReportSuccess(xdDrugNum);
                                }
                                taskUploadEnd.run();
                            }
                        });
                    }

                    @Override
                    public void onEndError(Throwable e) {
                        runOnMainThread(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                taskUploadEnd.run();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                runOnMainThread(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // An upload failure leaves delete status at prepare, so the device data is
                        // kept and collected again on a later tick.
                        changeFetchStatus(statusCollectPrepare);
                        statusDelete.set(statusDeletePrepare);
                    }
                });
            }
        });
    }

    /**
     * Emits one ignored value on the Android main-thread scheduler, so the consumer and its state
     * changes run on the main thread rather than on the thread that delivered the callback.
     */
    void runOnMainThread(Consumer<Integer> consumer) {
        Observable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
