package com.obvivik.antitheft;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.maxtotalsecurity.R;

/**
 * OK on the alarm demo confirmation: plays the alarm sound, looping, for DEMO_MILLIS; then
 * DemoCountDownTimer stops it.
 */
class StartAlarmDemoDialogListener implements DialogInterface.OnClickListener {

    static final long DEMO_MILLIS = 5000;

    final AlarmDemoClickListener owner;
    DemoCountDownTimer timer;

    StartAlarmDemoDialogListener(AlarmDemoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        RemoteAlarmFragment fragment = owner.owner;
        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.release();
        }
        fragment.mediaPlayer = MediaPlayer.create(fragment.rootView.getContext(), R.raw.antitheft_alarm);
        if (fragment.mediaPlayer == null) {
            return;
        }
        // Looping, so playback only ends when the timer stops it.
        fragment.mediaPlayer.setLooping(true);
        fragment.mediaPlayer.setOnCompletionListener(new CompletionReleaseListener(this));
        fragment.mediaPlayer.start();
        timer = new DemoCountDownTimer(this, DEMO_MILLIS, 1000);
        timer.start();
    }
}
