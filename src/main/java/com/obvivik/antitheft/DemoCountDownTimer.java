/*
 * Countdown that ignores ticks. When it ends, it stops the player reached through
 * owner.owner.owner if that player is still playing, which limits how long the demo sound runs.
 */
package com.obvivik.antitheft;

import android.os.CountDownTimer;

class DemoCountDownTimer  extends  CountDownTimer {

    final StartAlarmDemoDialogListener owner;

    DemoCountDownTimer( final StartAlarmDemoDialogListener owner , long millisInFuture, long countDownInterval )
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        if( owner.owner.owner.mediaPlayer.isPlaying() )
        {
            owner.owner.owner.mediaPlayer.stop();

        }

    }

}
