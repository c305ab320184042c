package com.obvivik;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

/**
 * Checks an entered password off the UI thread and reports to an AsyncTaskCallback on the UI
 * thread: the success method only when the password is accepted, the failure method otherwise.
 * Anti-theft form (Context, callback, entered): the entered text must equal the stored anti-theft
 * "password". Contact-backup form (callback, password, entered): it must equal the given password.
 */
public class AsyncPasswordTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Result of the check. Anti-theft callers implement onSuccess/onFailure, contact-backup callers
     * onTaskDone/onTaskCancelled; the task calls onSuccess/onFailure, which by default hand on to
     * the other pair, so either shape is served.
     */
    public interface AsyncTaskCallback {
        default void onSuccess(boolean result) {
            onTaskDone(result);
        }

        default void onFailure() {
            onTaskCancelled();
        }

        default void onTaskDone(boolean result) {
        }

        default void onTaskCancelled() {
        }
    }

    private final Context context;
    private final AsyncTaskCallback callback;
    private final String expected;
    private final String entered;

    public AsyncPasswordTask(Context context, AsyncTaskCallback callback, String entered) {
        this.context = context;
        this.callback = callback;
        this.expected = null;
        this.entered = entered;
    }

    public AsyncPasswordTask(AsyncTaskCallback callback, String password, String entered) {
        this.context = null;
        this.callback = callback;
        this.expected = password;
        this.entered = entered;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String stored = expected;
        if (stored == null) {
            stored = new PreferenceHelper().getString2(context, "password", "");
        }
        return entered != null && stored != null && stored.length() > 0 && stored.equals(entered);
    }

    @Override
    protected void onPostExecute(Boolean accepted) {
        if (callback == null) {
            return;
        }
        if (accepted) {
            callback.onSuccess(true);
        } else {
            if (context != null) {
                Toast.makeText(context, R.string.antitheft_wrong_password, Toast.LENGTH_SHORT).show();
            }
            callback.onFailure();
        }
    }
}
