/*
 * Counts elapsed seconds on the main looper with a runnable that reposts itself every second while
 * running is true. start resets the count to 0 and reports 0 at once. pause and cancel both clear
 * the flag and the pending tick, and resume continues from the kept count.
 */
package com.dorvoNix.classroom.widget.countdown;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts up in whole seconds on the main thread: start() from 0, pause()/resume() keep the count,
 * cancel() stops it. The listener gets the elapsed seconds on every tick.
 */
public class CustomIncrementalTimer {

    public interface TimeCountDownListener {
        void onTick(long seconds);
    }

    private static final long INTERVAL = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long studyTime = 0;
    private boolean running = false;
    private TimeCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Counts ticks rather than clock time, so a partial second before a pause is lost and
            // counting resumes from the kept value.
            studyTime++;
            if (listener != null) {
                listener.onTick(studyTime);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public void setTimeCountDownListener(TimeCountDownListener listener) {
        this.listener = listener;
    }

    /** Elapsed seconds. */
    public long getStudyTime() {
        return studyTime;
    }

    public void start() {
        // Removing first keeps a restart from leaving two tick chains running.
        handler.removeCallbacks(tick);
        studyTime = 0;
        running = true;
        if (listener != null) {
            listener.onTick(studyTime);
        }
        handler.postDelayed(tick, INTERVAL);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, INTERVAL);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
