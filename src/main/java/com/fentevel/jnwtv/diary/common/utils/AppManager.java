package com.fentevel.jnwtv.diary.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live MvpActivity in creation order; each one adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() { return INSTANCE; }

    public void addActivity(Activity activity) { mActivities.add(activity); }

    public void removeActivity(Activity activity) { mActivities.remove(activity); }

    /**
     * finish only schedules destruction, so the list does not change during the loop; the later
     * removeActivity calls find it already cleared.
     */
    public void killAll() {
        for (Activity activity : mActivities) activity.finish();
        mActivities.clear();
    }
}
