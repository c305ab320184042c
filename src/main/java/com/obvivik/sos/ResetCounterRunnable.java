/*
 * Runnable that sets the SosReceiver's counter field back to zero each time it is run.
 */
package com.obvivik.sos;

class ResetCounterRunnable implements Runnable {
    final SosReceiver receiver;
    
    ResetCounterRunnable(SosReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() 
    {
        this.receiver.counter = 0;
    }
}
