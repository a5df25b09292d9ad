package elrito.resguard.android.rgcore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One named worker thread that runs posted tasks in order. After close, posted tasks are dropped.
 */
public class BackgroundQueue {

    public final ThreadPoolExecutor executor;

    public BackgroundQueue(String name) {
        // One core and one max thread with an unbounded queue: tasks run one at a time, in post
        // order.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable, name);
                    // Daemon, so the worker never holds off process exit.
                    thread.setDaemon(true);
                    return thread;
                });
    }

    public void postRunnable(Runnable runnable) {
        // After close, posting does nothing instead of throwing RejectedExecutionException.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    /**
     * Drops the tasks still waiting; a task already running finishes.
     */
    public void cleanupQueue() {
        executor.getQueue().clear();
    }

    public void close() {
        // Queued tasks still run after shutdown. Call cleanupQueue first to drop them.
        executor.shutdown();
    }
}
