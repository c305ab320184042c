package com.obvivik.startup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.MainActivity;
import com.obvivik.activation.ActivationData;
import com.obvivik.activation.UserProfile;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ServerRequest;
import com.obvivik.core.ToastUtil;
import com.obvivik.entity.Device;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: first-run licence terms, then the user's details and e-mail, and a trial,
 * licence-key (activate / renew) or promo-code request to the vendor's licence server. Only a
 * licence the server confirmed (VALID) or a trial it granted with days left opens MainActivity;
 * so does a subscription found by the billing check at start (PurchaseCheckListener). Any other
 * answer is shown on this screen.
 */
public class ActivationScreen extends AppCompatActivity {

    private static final String TAG = "ActivationScreen";
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** Licence state as reported by the vendor server (entity.Device). */
    public enum prodRegisterStatus {
        INIT, VALID, TRIAL, PENDINGANDTRIAL, EXPIRED, INVALID
    }

    /** Licence state as stored by activation.ActivationData (ordinal persisted, INIT = 0). */
    public enum RequestStatus {
        INIT, VALID, TRIAL, PENDINGANDTRIAL, EXPIRED, INVALID
    }

    /** What the user asked the activation screen to do. */
    public enum userInput {
        ACTIVATE, RENEW, ACTIVATESMS, RENEWSMS, TRIAL
    }

    public enum ActivationType {
        ACTIVATE, RENEW, ACTIVATESMS, RENEWSMS, PROMOCODE, TRIAL
    }

    /** Hands the screen to the billing setup callback (InventoryCallback). */
    static class InventoryHolder {
        final ActivationScreen screen;

        InventoryHolder(ActivationScreen screen) {
            this.screen = screen;
        }
    }

    public static PreferenceHelper prefsHelper = new PreferenceHelper();

    Context context;
    /** Started over an existing task: MainActivity is then reused, not stacked. */
    boolean clearTop;
    /** Submit without first offering the device accounts for an empty e-mail. */
    boolean forceSubmit;
    /** The submit was asked for by the promo-code button. */
    boolean promoCodeMode;
    ActivationType activationType = ActivationType.TRIAL;

    View formView;
    EditText firstNameText;
    EditText lastNameText;
    EditText emailText;
    EditText keyText;
    Button submitButton;
    Button activationButton;
    TextView statusText;
    Dialog termsDialog;

    /** Billing helper (IabHelper) and its inventory listener, for the start-up subscription check. */
    com.android.a.a.a.d inventoryManager;
    com.android.a.a.a.d.c inventory;

    UserProfile profile;
    ActivationData data;
    boolean checking;

    /** The request the ActivationThread sends, and what came back (read by LoadTask). */
    ActivationType requestType;
    String requestKey;
    volatile Device answer;
    volatile boolean answerMissing;
    volatile boolean answerPending;
    /** Message of the last answer; 0 when none. */
    int messageId;
    String messageArg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        clearTop = !isTaskRoot();
        setContentView(R.layout.activation_screen);

        formView = findViewById(R.id.activation_form);
        firstNameText = (EditText) findViewById(R.id.activation_first_name);
        lastNameText = (EditText) findViewById(R.id.activation_last_name);
        emailText = (EditText) findViewById(R.id.activation_email);
        keyText = (EditText) findViewById(R.id.activation_key);
        submitButton = (Button) findViewById(R.id.activation_submit);
        activationButton = (Button) findViewById(R.id.activation_have_key);
        statusText = (TextView) findViewById(R.id.activation_status);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        activationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestStatus status = data == null ? null : data.getRequestStatus();
                boolean hadKey = data != null && data.getRegistrationKey() != null
                        && data.getRegistrationKey().trim().length() > 0;
                setActivationType(hadKey && status == RequestStatus.EXPIRED
                        ? ActivationType.RENEW : ActivationType.ACTIVATE);
                keyText.requestFocus();
            }
        });
        findViewById(R.id.activation_choose_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseEmail(new EmailChoiceDialog(ActivationScreen.this));
            }
        });
        findViewById(R.id.activation_promo).setOnClickListener(new PromoCodeClickListener(this));
        // After a refused trial, a tap on the answer leads to the licence-key entry.
        statusText.setOnClickListener(new ActivationProxyClickListener(this));

        new StartTaskRunnable(this).run();
    }

    @Override
    protected void onDestroy() {
        if (inventoryManager != null) {
            inventoryManager.a();
            inventoryManager = null;
        }
        if (termsDialog != null && termsDialog.isShowing()) {
            termsDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Loads the stored profile and licence state, stores the server's answer to the last request
     * if there is one, and tells where the screen goes on: the terms, the main screen or the form.
     */
    class LoadTask extends AsyncTask<Void, Void, Integer> {
        static final int TERMS = 0, MAIN = 1, FORM = 2;

        @Override
        protected Integer doInBackground(Void... params) {
            UserProfile loadedProfile = UserProfile.load(context);
            if (answerPending) {
                answerPending = false;
                storeAnswer(loadedProfile);
            }
            profile = loadedProfile;
            data = ActivationData.load(context);
            if (!profile.getTermsAccepted()) {
                return TERMS;
            }
            return mayOpenMain(context, data, System.currentTimeMillis()) ? MAIN : FORM;
        }

        @Override
        protected void onPostExecute(Integer route) {
            if (isFinishing()) {
                return;
            }
            if (route == TERMS) {
                runOnUiThread(new TermsDialogRunnable(ActivationScreen.this));
            } else if (route == MAIN) {
                openMain();
            } else {
                showForm();
            }
        }
    }

    /**
     * The gate to the main screen. A licence the server confirmed (VALID) passes. A trial the
     * server granted (TRIAL / PENDINGANDTRIAL, not expired, days left) passes while the days it
     * granted, counted from the time of that answer, last; a clock set back before that answer
     * counts as no days left. Anything else (INIT, EXPIRED, INVALID) stays on this screen.
     */
    static boolean mayOpenMain(Context context, ActivationData data, long now) {
        RequestStatus status = data.getRequestStatus();
        if (status == RequestStatus.VALID) {
            return true;
        }
        if (status != RequestStatus.TRIAL && status != RequestStatus.PENDINGANDTRIAL) {
            return false;
        }
        if (data.getTrialExpired() == null || data.getTrialExpired() || data.getRemainingDays() <= 0) {
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long base = pref.getLong("dateBase", 0);
        int grantedDays = pref.getInt("remainingDaysOffline", 0);
        if (base <= 0 || now < base) {
            return false;
        }
        return (now - base) / DAY_MS < grantedDays;
    }

    /** Shows the first-run terms; on the UI thread (TermsDialogRunnable). */
    void showTermsDialog() {
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.terms_dialog);
        dialog.setTitle(R.string.terms_title);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.terms_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TermsAndConditions.class));
            }
        });
        dialog.findViewById(R.id.terms_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptTerms(dialog);
            }
        });
        dialog.findViewById(R.id.terms_decline).setOnClickListener(new DismissFinishListener(this, dialog));
        termsDialog = dialog;
        dialog.show();
    }

    void acceptTerms(Dialog dialog) {
        profile.setTermsAccepted(true);
        profile.setFirstRun(false);
        profile.save(context);
        dialog.dismiss();
        termsDialog = null;
        if (UsageAccessDialog.isNeeded(context)) {
            new UsageAccessDialog(this).show();
        }
        new StartTaskRunnable(this).run();
    }

    void showForm() {
        formView.setVisibility(View.VISIBLE);
        if (emailText.getText().length() == 0) {
            firstNameText.setText(profile.getFirstName());
            lastNameText.setText(profile.getLastName());
            emailText.setText(profile.getEmail());
        }
        // The form with a stored status other than INIT: a trial or licence that no longer passes.
        if (data.getRequestStatus() != RequestStatus.INIT && messageId == 0) {
            messageId = R.string.activation_expired;
        }
        statusText.setText(messageId == 0 ? "" : getString(messageId, messageArg));
        checking = false;
        submitButton.setEnabled(true);
        startSubscriptionCheck();
    }

    /** Asks the billing helper for the subscriptions once; PurchaseCheckListener acts on them. */
    void startSubscriptionCheck() {
        if (inventoryManager != null) {
            return;
        }
        inventoryManager = new com.android.a.a.a.d(context);
        inventory = new PurchaseCheckListener(this);
        inventoryManager.a(new InventoryCallback(new InventoryHolder(this)));
    }

    void setActivationType(ActivationType type) {
        activationType = type;
        boolean needsKey = type != ActivationType.TRIAL;
        keyText.setVisibility(needsKey ? View.VISIBLE : View.GONE);
        keyText.setHint(type == ActivationType.PROMOCODE ? R.string.activation_promo_hint : R.string.activation_key);
        int label;
        switch (type) {
            case TRIAL:
                label = R.string.activation_start_trial;
                break;
            case RENEW:
            case RENEWSMS:
                label = R.string.activation_renew;
                break;
            case PROMOCODE:
                label = R.string.activation_submit_promo;
                break;
            default:
                label = R.string.activation_activate;
                break;
        }
        submitButton.setText(label);
    }

    /** Device account e-mails. */
    ArrayList<String> accountEmails() {
        ArrayList<String> emails = new ArrayList<String>();
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !emails.contains(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "accounts not readable", e);
        }
        return emails;
    }

    /**
     * Offers the device account e-mails: one is taken at once, several open the holder's Spinner
     * dialog. Returns true when a dialog was opened.
     */
    boolean chooseEmail(EmailChoiceDialog holder) {
        ArrayList<String> emails = accountEmails();
        if (emails.size() == 1) {
            profile.setEmail(emails.get(0));
            emailText.setText(emails.get(0));
        } else if (emails.size() > 1) {
            holder.show(profile, emails);
            return true;
        } else {
            ToastUtil.showToast(context, getString(R.string.enter_email_manually));
        }
        return false;
    }

    /** The submit button: checks the details, then sends the request off the UI thread. */
    void submit() {
        if (checking || profile == null) {
            return;
        }
        boolean force = forceSubmit;
        forceSubmit = false;
        if (promoCodeMode) {
            promoCodeMode = false;
            // the first tap switches to promo-code entry: a licence key left in the field is not sent
            boolean askingForPromo = keyText.getVisibility() == View.VISIBLE
                    && getString(R.string.activation_promo_hint).contentEquals(keyText.getHint());
            if (!askingForPromo || keyText.getText().toString().trim().length() == 0) {
                setActivationType(ActivationType.PROMOCODE);
                keyText.setText("");
                statusText.setText(R.string.activation_enter_promo);
                keyText.requestFocus();
                return;
            }
        }
        if (emailText.getText().toString().trim().length() == 0 && !force) {
            EmailChoiceDialog holder = activationType == ActivationType.TRIAL ? new TrialEmailChoiceDialog(this)
                    : activationType == ActivationType.PROMOCODE ? new EmailChoiceDialog(this)
                    : new LicenceEmailChoiceDialog(this);
            if (chooseEmail(holder)) {
                return;
            }
        }
        String email = emailText.getText().toString().trim();
        String key = keyText.getVisibility() == View.VISIBLE ? keyText.getText().toString().trim() : "";
        profile.setFirstName(firstNameText.getText().toString().trim());
        profile.setLastName(lastNameText.getText().toString().trim());
        profile.setEmail(email);
        if (key.length() > 0) {
            data.setRegistrationKey(key);
        }
        if (!profile.canSubmit(activationType, data)
                || (activationType == ActivationType.PROMOCODE && key.length() == 0)) {
            statusText.setText(R.string.activation_missing_details);
            return;
        }
        checking = true;
        submitButton.setEnabled(false);
        statusText.setText(R.string.activation_checking);
        requestType = activationType;
        requestKey = activationType == ActivationType.TRIAL ? "" : data.getRegistrationKey().trim();
        new ActivationThread(this).start();
    }

    /**
     * Sends the request to the licence server; runs on the ActivationThread, then hands the
     * answer to a LoadTask on the UI thread.
     */
    void runActivationCheck() {
        Device reply = null;
        try {
            profile.save(context);
            reply = askServer(requestType, requestKey);
        } catch (Exception e) {
            Log.w(TAG, "licence server not reached", e);
        }
        answer = reply;
        answerMissing = reply == null;
        answerPending = true;
        runOnUiThread(new StartTaskRunnable(this));
    }

    Device askServer(ActivationType type, String key) throws Exception {
        String productId = prefsHelper.getString2(context, "PREF_ANTIVIRUS_PRODUCTID", "68");
        String machineId = ActivationData.load(context).getSerialNumber();
        HashMap<String, String> map = new HashMap<String, String>();
        if (type == ActivationType.TRIAL) {
            map.put("strOSName", encode("Android " + Build.VERSION.RELEASE));
            map.put("strProductID", encode(productId));
            map.put("strMachineID", encode(machineId));
            map.put("strRAWID", encode(machineId));
            map.put("strInstallationCode", encode(machineId));
            map.put("strFlag", "1");
            map.put("strFirstName", encode(profile.getFirstName()));
            map.put("strLastName", encode(profile.getLastName()));
            map.put("strEmailID", encode(profile.getEmail()));
            map.put("strVoucherNo", encode(" "));
            map.put("strPeriod", encode("30"));
            return ServerRequest.send(ServerRequest.RequestType.EVALUATE, map, "EvaluationDay", context);
        }
        map.put("ProductID", productId);
        map.put("NoOfDays", String.valueOf(ActivationData.load(context).getRemainingDays()));
        map.put("MachineID", machineId);
        map.put("VoucherNo", key);
        map.put("MacID", "");
        map.put("MacID2", "");
        map.put("MacID3", "");
        return ServerRequest.send(ServerRequest.RequestType.STATUSCHECK, map,
                type == ActivationType.PROMOCODE ? "VoucherStatusWithTimeforPromoKey" : "VoucherStatusWithTime",
                context);
    }

    static String encode(String value) {
        return Base64.encodeToString((value == null ? "" : value).getBytes(), Base64.DEFAULT);
    }

    /**
     * Stores the answer to the last request (LoadTask, background). A confirmed licence or a
     * granted trial is kept as the licence state; a trial the server calls expired is kept as
     * expired; any other answer only sets the message, so a running trial or licence is not lost
     * by a refused key.
     */
    void storeAnswer(UserProfile loadedProfile) {
        Device reply = answer;
        answer = null;
        long now = System.currentTimeMillis();
        if (answerMissing || reply == null) {
            messageId = R.string.activation_no_answer;
            return;
        }
        prodRegisterStatus status = reply.getRequestStatus();
        boolean trial = requestType == ActivationType.TRIAL;
        boolean granted = trial
                ? (status == prodRegisterStatus.TRIAL || status == prodRegisterStatus.PENDINGANDTRIAL)
                        && reply.getRemainingDays() > 0
                : status == prodRegisterStatus.VALID;
        if (granted) {
            reply.commit(context);
            ActivationData stored = ActivationData.load(context);
            if (trial) {
                stored.setTrialExpired(false);
                if (stored.getDateTrialStart() == null || stored.getDateTrialStart() <= 0) {
                    stored.setDateTrialStart(now);
                }
            } else {
                String previous = stored.getRegistrationKey();
                if (requestType == ActivationType.RENEW || requestType == ActivationType.RENEWSMS) {
                    stored.setOldRegistrationKey(previous);
                    stored.setRenewRegistrationKey(requestKey);
                }
                stored.setRegistrationKey(requestKey);
                stored.setActivated(true);
                stored.setDateActivated(now);
            }
            stored.setDateBase(now);
            stored.setRemainingDaysOffline(reply.getRemainingDays());
            stored.save(context);
            loadedProfile.setRegistrationKey(stored.getRegistrationKey());
            loadedProfile.save(context);
            prefsHelper.putBoolean(context, "PREF_ANTIVIRUS_PLIMUS", true);
            // the main screen then runs the first product and virus-database update
            prefsHelper.putBoolean(context, "FirstTimeUpdate", true);
            if (requestType == ActivationType.PROMOCODE) {
                prefsHelper.putBoolean(context, "PREF_ANTIVIRUS_GOOGLE_WITHKEY", true);
                prefsHelper.setString(context, "PROMO_KEY_CHECKC", "promo_key");
            }
            messageId = 0;
            return;
        }
        if (trial && status == prodRegisterStatus.EXPIRED) {
            reply.commit(context);
            ActivationData stored = ActivationData.load(context);
            stored.setTrialExpired(true);
            stored.save(context);
        }
        messageId = R.string.activation_refused;
        messageArg = status == null ? "?" : status.name();
    }

    /** On to the main screen (valid licence, running trial or subscription). */
    void openMain() {
        Intent mainActivity = new Intent(context, MainActivity.class);
        mainActivity.putExtra("FROM_BATTERY_SERVICE", false);
        if (clearTop) {
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(mainActivity);
        finish();
    }
}
