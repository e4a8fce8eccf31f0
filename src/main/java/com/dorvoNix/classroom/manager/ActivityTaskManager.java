package com.dorvoNix.classroom.manager;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the open activities: all of them (put) and, separately, those that must exist only once
 * (putSingleInstanceActivity, e.g. the web view); remove them on destroy.
 */
public class ActivityTaskManager {
    private static final ActivityTaskManager instance = new ActivityTaskManager();

    private final CopyOnWriteArrayList<Activity> activityArray = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Activity> singleInstanceActivityArray = new CopyOnWriteArrayList<>();

    public static ActivityTaskManager getInstance() {
        return instance;
    }

    public void put(Activity activity) {
        if (activity != null && !activityArray.contains(activity)) {
            activityArray.add(activity);
        }
    }

    public void remove(Activity activity) {
        activityArray.remove(activity);
    }

    /** Adds the activity, first finishing an older one of the same class. */
    public void putSingleInstanceActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        for (Activity old : singleInstanceActivityArray) {
            if (old != activity && old.getClass() == activity.getClass()) {
                singleInstanceActivityArray.remove(old);
                if (!old.isFinishing()) {
                    old.finish();
                }
            }
        }
        if (!singleInstanceActivityArray.contains(activity)) {
            singleInstanceActivityArray.add(activity);
        }
    }

    public void removeSingleInstanceActivity(Activity activity) {
        singleInstanceActivityArray.remove(activity);
    }

    public CopyOnWriteArrayList<Activity> getActivityArray() {
        return activityArray;
    }

    public CopyOnWriteArrayList<Activity> getSingleInstanceActivityArray() {
        return singleInstanceActivityArray;
    }
}
