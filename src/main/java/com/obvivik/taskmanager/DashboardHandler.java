package com.obvivik.taskmanager;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the dashboard and, while it is spinning, advances the angle and
 * schedules the next frame.
 */
class DashboardHandler extends Handler {
    final Dashboard dashboard;

    DashboardHandler(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void handleMessage(Message message) {
        dashboard.invalidate();
        if (dashboard.spinning) {
            dashboard.angle = dashboard.angle + dashboard.angleStep;
            // Wraps only after passing 360, for example 350 + 15 = 365 resets to 0.
            if (dashboard.angle > 360) {
                dashboard.angle = 0;
            }
            // The next frame is queued only while spinning. Clearing the flag stops the loop after
            // one more redraw.
            dashboard.handler.sendEmptyMessageDelayed(0x0, dashboard.frameDelay);
        }
    }
}
