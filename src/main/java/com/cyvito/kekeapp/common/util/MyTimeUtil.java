/*
 * Wraps a java.util.Timer so each instance runs at most one scheduled job at a time. Every start
 * method first calls stop(), then creates a fresh Timer and schedules a task that forwards to the
 * TimeListener. Callbacks run on the Timer's own background thread, not on the caller's thread.
 */
package com.cyvito.kekeapp.common.util;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimeUtil {

    private Timer timer;

    /**
     * 启动定时器，每 period 毫秒执行一次回调
     *
     * @param period
     * @param listener
     */
    public void start(long period, final TimeListener listener) {
        // A zero delay means the first callback fires right away and then repeats every period
        // milliseconds.
        startWithDelay(period, 0L, listener);
    }

    /**
     * 启动定时器，每 period 毫秒执行一次回调
     *
     * @param period
     * @param delay
     * @param listener
     */
    public void startWithDelay(long period, long delay, final TimeListener listener) {
        // Cancelling first means a second start call replaces the running schedule instead of
        // adding another timer thread beside it.
        stop();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                listener.run();
            }
        };
        // Timer.schedule throws IllegalArgumentException for a negative delay or for a period of
        // zero or less.
        timer.schedule(timerTask, delay, period);
    }

    /**
     * 启动定时器，只延迟执行一次
     *
     * @param delay
     * @param listener
     */
    public void startWithDelay(long delay, final TimeListener listener) {
        stop();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                listener.run();
            }
        };
        timer.schedule(timerTask, delay);
    }

    /**
     * 延迟执行一次
     *
     * @param delay
     * @param listener
     */
    public void delay(long delay, final TimeListener listener) {
        stop();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                listener.run();
            }
        };
        // Behaves the same as the one-shot startWithDelay(delay, listener).
        timer.schedule(timerTask, delay);
    }

    /**
     * 停止定时器的执行
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface TimeListener {
        void run();
    }
}
