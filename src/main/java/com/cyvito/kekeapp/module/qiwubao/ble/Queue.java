/*
 * Runs request tasks on one worker thread, which takes them from a DelayQueue and hands each to
 * the subclass's execute. put adds each request's delay to a running total, so later requests get
 * larger timing values than earlier ones until clear resets the total. Exceptions in the loop are
 * logged and the loop waits for the next task.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.queue.RequestTask;
import cn.com.heaton.blelibrary.ble.queue.Task;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class Queue {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    protected DelayQueue<Task> delayQueue = new DelayQueue<>();

    private long lastTime = 0 ;

    protected Queue() {
        // Field initializers run before this body, so queueTask is already set when the worker
        // starts.
        executor.execute(queueTask);
    }

    private final Runnable queueTask = new Runnable() {
        @Override
        public void run() {
            Task task;
            while (true) {
                try {
                    // take blocks until an element's delay has expired, so tasks run one at a time
                    // in expiry order.
                    task = delayQueue.take();
                    if (task != null) {
                        RequestTask requestTask = task.getRequestTask();
                        if (requestTask != null) {
                            execute(requestTask);
                            lastTime -= task.getRealTime();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("BleActor", "线程池exception,continue，等下一次take");
                }
            }
        }
    };

    /**
     * 加入队列
     * @param requestTask 请求任务
     */
    public void put(RequestTask requestTask) {
        long delay = requestTask.getDelay();
        // For example, three puts with a delay of 100 each pass 100, 200 and 300 to Task.
        lastTime = lastTime + delay;
        Task task = new Task(delay,lastTime,requestTask);
        delayQueue.put(task);
    }

    /**
     * 移除队列 不一定能移除 具体要看是否被消费
     * @param task 任务
     */
    public void remove(Task task) {
        delayQueue.remove(task);
    }

    /**
     * 清空队列
     */
    public void clear() {
        delayQueue.clear();
        lastTime = 0;
    }

    /**
     * 关闭线程池
     */
    public void shutDown() {
        if(executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 执行
     * @param requestTask 执行task
     */
    public abstract void execute(RequestTask requestTask);
}
