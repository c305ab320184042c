/*
 * Shows the settings screen and routes taps on its rows to sub-pages. onCreate builds the click
 * listeners first, each holding this fragment. onCreateView then inflates the layout, styles it
 * and attaches four of those listeners to their row layouts. A tap calls back into
 * showSettingsPage, which maps the page number to a settings fragment and swaps it into the
 * container this fragment was placed in, keeping the change on the back stack.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class SettingsFragment extends Fragment {
    View rootView;
    /**
     * The parent view given to onCreateView; showSettingsPage replaces content by this view's id,
     * so a page can be shown only after onCreateView has run.
     */
    ViewGroup container;
    private RelativeLayout screenOffLayout,lockListLayout,notificationLayout,controlLayout;


    private Context context;

    private View.OnClickListener screenOffClickListener,controlClickListener,notificationClickListener,
            lockListClickListener,aboutUsClickListener, helpClickListener;
    private PreferenceHelper prefsHelper;

    PreferenceHelper prefs = new PreferenceHelper();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners are built here, before onCreateView, so they already exist when the layouts
        // are wired up; each keeps a reference to this fragment for its callback.
        screenOffClickListener = new ScreenOffClickListener(this);

        controlClickListener = new ControlClickListener(this);

        notificationClickListener = new NotificationClickListener(this);

        lockListClickListener = new LockListClickListener(this);

        aboutUsClickListener = new AboutUsClickListener(this);

        helpClickListener = new HelpClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings, container, false);
        getActivity().setTitle(getString(R.string.setting));

        prefsHelper = new PreferenceHelper();
        context = rootView.getContext();
        this.container = container;

        AppUtils.styleViews(rootView);

        // setting the onclick listeners to the layout.
        this.screenOffLayout = (RelativeLayout) rootView.findViewById(R.id.screenoff_settings);
        screenOffLayout.setOnClickListener(screenOffClickListener);

        // setting the onclick listeners to the notification layout
        this.notificationLayout=(RelativeLayout)rootView.findViewById(R.id.settingnotification);
        notificationLayout.setOnClickListener(notificationClickListener);

        //setting the onclick listeners to the lock list layout
        this.lockListLayout=(RelativeLayout)rootView.findViewById(R.id.settinglocklist);
        lockListLayout.setOnClickListener(lockListClickListener);

        //setting the onclick listeners to the control layout
        this.controlLayout=(RelativeLayout)rootView.findViewById(R.id.Control);
        controlLayout.setOnClickListener(controlClickListener);
        return rootView;
    }


    /**
     * Maps 1 to the screen-off page, 2 to controls, 3 to notifications and 4 to the lock list,
     * then replaces whatever occupies the container with that fragment. For example, the
     * notification row's listener passes 3 and gets a NotificationSettingsFragment.
     */
    public void showSettingsPage(int layoutNumber) {
        Fragment frag = new Fragment();
        if (layoutNumber == 1) {
            //Screen Off Settings Fragment
            frag = new ScreenOffSettingsFragment();

        } else if (layoutNumber == 2) {
            // Control Operation Settings Fragment
            frag = new ControlsFragment();
        } else if (layoutNumber == 3) {
            // Notification Setting Fragment

            frag = new NotificationSettingsFragment();

        } else if (layoutNumber == 4) {
            //Lock List Fragment

            frag = new AppLockListFragment();
        }


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Put the fragment into the container and add the transaction to the back stack

        transaction.replace(container.getId(), frag);
        // Adding to the back stack lets the back button undo the replace and return to this
        // settings screen.
        transaction.addToBackStack(null);

        transaction.commit();
    }
}
