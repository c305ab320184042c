package com.obvivik.webprotection;

import android.view.View;

class ServiceStopListener implements View.OnClickListener {

    final WebProtectionService service;

    ServiceStopListener(WebProtectionService service) {

        this.service = service;
    }

    @Override
    public void onClick(View view) {

        // Removes the overlay window and then clears both references held by the service.
        service.windowManager.removeView(service.overlayView);
        service.windowManager = null;
        service.overlayView = null;
    }
}
