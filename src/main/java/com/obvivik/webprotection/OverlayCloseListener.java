/*
 * Click handler that removes the service's overlay view from its window manager and then clears
 * both references.
 */
package com.obvivik.webprotection;

import android.view.View;

class OverlayCloseListener implements View.OnClickListener {

    final WebProtectionService service;

    OverlayCloseListener(WebProtectionService service) {

        this.service = service;
    }

    @Override
    public void onClick(View view) {

        // removeView must run before the fields are cleared, since it needs both of them.
        service.windowManager.removeView(service.overlayView);
        service.windowManager = null;
        service.overlayView = null;
    }
}
