/*
 * Releases the MediaPlayer as soon as its playback completes, freeing its resources. The player
 * cannot be used again afterwards.
 */
package com.obvivik.antitheft;

import android.media.MediaPlayer;

class CompletionReleaseListener implements MediaPlayer.OnCompletionListener {

    final StartAlarmDemoDialogListener owner;

    CompletionReleaseListener( final StartAlarmDemoDialogListener owner ) {
        this.owner = owner;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

}
