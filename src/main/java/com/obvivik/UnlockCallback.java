/*
 * Result callback that, on success, sets PREF_UNLOCK_WITHOUT_INTERNET to false through the
 * receiver's preference helper and context. The result flag is ignored, and failure does nothing.
 */
package com.obvivik;

class UnlockCallback implements ResultCallbackHolder.ResultCallback {
    final AutoUpdateReceiver receiver;

    UnlockCallback(AutoUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override // com.obvivik.ResultCallbackHolder.ResultCallback
    public void onSuccess(boolean result) {
        // Any exception from the write is printed and swallowed, so the callback does not throw.
        try {
            this.receiver.preferenceHelper.setBoolean(this.receiver.context, "PREF_UNLOCK_WITHOUT_INTERNET", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.obvivik.ResultCallbackHolder.ResultCallback
    public void onFailure() {
    }
}
