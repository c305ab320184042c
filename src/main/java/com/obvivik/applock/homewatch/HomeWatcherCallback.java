package com.obvivik.applock.homewatch;

/**
 * Home button watcher
 */
public interface HomeWatcherCallback {
    /**
     * User pressed home button
     */
    void onHomeKeyPressed();

    /**
     * User pressed recent apps button
     */
    void onRecentAppsKeyPressed();
}
