package com.obvivik.antitheft;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * Demo of the remote lock (extra demotype "lock"): the lock screen a stolen phone shows, with one
 * play of the alarm sound; the close button ends the demo.
 */
public class ScreenLockDemo extends Activity {

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_phone_screen);
        String type = getIntent().getStringExtra("demotype");
        ((TextView) findViewById(R.id.lock_message)).setText(getString(R.string.antitheft_lock_demo_message) + " (" + type + ")");
        findViewById(R.id.lock_password).setVisibility(View.GONE);
        findViewById(R.id.lock_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mediaPlayer = MediaPlayer.create(this, R.raw.antitheft_alarm);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new DemoCompletionListener(this));
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                // already released when playback ended
            }
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
