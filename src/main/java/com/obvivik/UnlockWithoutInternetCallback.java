/*
 * Clears PREF_UNLOCK_WITHOUT_INTERNET on every result, whether success is true or false; onFailure
 * leaves the flag as it is.
 */
package com.obvivik;

class UnlockWithoutInternetCallback implements ResultSource.ResultCallback {
    final MainActivity owner;

    UnlockWithoutInternetCallback(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onResult(boolean success) {
        try {
            // An exception from the write is printed and swallowed.
            owner.preferencesUtils.saveSharedPreferencesBoolean(owner, "PREF_UNLOCK_WITHOUT_INTERNET", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
