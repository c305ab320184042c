/*
 * Accessibility service that takes the address-bar text from the active window on each event and
 * acts only when the address changes. checkUrl forwards every new address to the
 * internet-protection service while that service runs. When the web-protection preference is on,
 * checkUrl compares the address's host with the stored blocked sites. On a match it performs Back
 * and shows a full-screen overlay window. The overlay's references live in windowManager and
 * overlayView. OverlayCloseListener clears them on close, and onDestroy removes the overlay if it
 * is still shown.
 */
package com.obvivik.webprotection;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.SafeBrowser;
import com.obvivik.internetprotection.MaxSecureInternetProtection;

/**
 * Accessibility service that reads the address bar of the supported browsers. Each new address
 * goes to internet protection (bundled website database) when that runs, and, while web
 * protection is on, an address on the user's blocked-website list is covered by a warning
 * overlay (closed with OverlayCloseListener) after going back.
 */
public class WebProtectionService extends AccessibilityService {

    /** View ids of browser address bars. */
    static final String[] URL_BAR_IDS = {
            "com.android.chrome:id/url_bar",
            "org.mozilla.firefox:id/mozac_browser_toolbar_url_view",
            "com.sec.android.app.sbrowser:id/location_bar_edit_text",
            "com.opera.browser:id/url_field",
            "com.android.browser:id/url"};

    /**
     * Both are non-null only while the overlay is shown. showOverlay sets them, and
     * OverlayCloseListener clears them.
     */
    WindowManager windowManager;
    View overlayView;
    /**
     * An address equal to the last one is ignored, so each address is checked once per change.
     * Revisiting it after another address checks it again.
     */
    String lastUrl;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // Falls back to the event's own node when the active window gives no root.
        if (root == null)
            root = event.getSource();
        String url = findUrl(root);
        if (url != null && !url.equals(lastUrl)) {
            lastUrl = url;
            checkUrl(url);
        }
    }

    @Override
    public void onInterrupt() {
    }

    /** Text of the first address-bar node in the tree under node, or null. */
    static String findUrl(AccessibilityNodeInfo node) {
        if (node == null)
            return null;
        String id = node.getViewIdResourceName();
        // Only a node with both a view id and text is compared, by exact id match against
        // URL_BAR_IDS.
        if (id != null && node.getText() != null)
            for (String barId : URL_BAR_IDS)
                if (barId.equals(id))
                    return node.getText().toString();
        // Depth-first over the children in order, so the first matching bar found wins.
        for (int i = 0; i < node.getChildCount(); i++) {
            String url = findUrl(node.getChild(i));
            if (url != null)
                return url;
        }
        return null;
    }

    /** Returns true when the address is blocked and the overlay was shown. */
    boolean checkUrl(String url) {
        // Forwarding depends only on the internet-protection service running, not on the
        // web-protection switch.
        if (MaxSecureInternetProtection.isRunning)
            startService(new Intent(this, MaxSecureInternetProtection.class)
                    .putExtra(MaxSecureInternetProtection.EXTRA_URL, url));
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(WebProtectionActivity.PREF_WEB_PROTECTION, false))
            return false;
        String host = MaxSecureInternetProtection.hostOf(url);
        // A null host ends the check without blocking.
        if (host == null)
            return false;
        // The first stored site that hostMatches accepts blocks the address.
        for (String site : SafeBrowser.loadWebsites(this))
            if (MaxSecureInternetProtection.hostMatches(host, site)) {
                // Back is performed before the overlay is added, so the page is left even when the
                // overlay cannot be shown.
                performGlobalAction(GLOBAL_ACTION_BACK);
                showOverlay(host);
                return true;
            }
        return false;
    }

    void showOverlay(String host) {
        // Only one overlay at a time. A further blocked address while it shows only triggers Back.
        if (overlayView != null)
            return;
        // From API 23 the draw-over-apps permission is required. Without it, no overlay is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))
            return;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.webprot_overlay, null);
        ((TextView) overlayView.findViewById(R.id.webprot_overlay_text)).setText(getString(R.string.webprot_overlay_text, host));
        overlayView.findViewById(R.id.webprot_overlay_close).setOnClickListener(new OverlayCloseListener(this));
        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for such windows, and TYPE_PHONE is
        // used below that.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Flags 0 leave the full-screen window focusable and touchable, so it takes input until
        // closed.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, 0, PixelFormat.TRANSLUCENT);
        windowManager.addView(overlayView, params);
    }

    @Override
    public void onDestroy() {
        // Removes an overlay still shown, so the window does not outlive the service.
        if (windowManager != null && overlayView != null)
            windowManager.removeView(overlayView);
        super.onDestroy();
    }
}
