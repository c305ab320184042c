package com.obvivik;

class UnlockWithoutInternetCallback implements ResultSource.ResultCallback {
    final MainController owner;

    UnlockWithoutInternetCallback(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onResult(boolean success) {
        try {
            // The flag is cleared on any result, whether success is true or false; onFailure
            // leaves it as it is.
            owner.prefs.putFlag(owner.context, "PREF_UNLOCK_WITHOUT_INTERNET", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
