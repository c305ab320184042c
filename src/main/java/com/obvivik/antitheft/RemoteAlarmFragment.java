/*
 * Builds the remote alarm screen and hands its two taps to listeners: the demo tap goes to
 * AlarmDemoClickListener and the how-to tap to OpenHelpFragmentClickListener, with the container.
 * The mediaPlayer field is shared with the alarm demo dialog listener, which stores its player
 * here, and onDestroyView releases whatever player is left.
 */
package com.obvivik.antitheft;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;
import com.obvivik.core.AppUtils;

/** Remote alarm screen: explains the remote alarm and plays a short demo of it. */
public class RemoteAlarmFragment extends Fragment {

    View rootView;
    ViewGroup container;
    /**
     * Player of the current alarm demo, or null when none is playing or it has been released.
     */
    MediaPlayer mediaPlayer;

    public RemoteAlarmFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_remote_alarm));
        rootView = inflater.inflate(R.layout.antitheft_remote_alarm, container, false);
        this.container = container;
        AppUtils.setupView(rootView);
        rootView.findViewById(R.id.at_alarm_demo).setOnClickListener(new AlarmDemoClickListener(this));
        rootView.findViewById(R.id.layoutHowtouse).setOnClickListener(new OpenHelpFragmentClickListener(this, container));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field after release means a later demo start only releases a live
            // player, never this one a second time.
            mediaPlayer = null;
        }
        super.onDestroyView();
    }
}
