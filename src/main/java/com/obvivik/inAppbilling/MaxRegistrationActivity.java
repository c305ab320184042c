package com.obvivik.inAppbilling;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.activation.ActivationData;
import com.obvivik.activation.UserProfile;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ServerRequest;
import com.obvivik.entity.Device;
import com.obvivik.startup.ActivationScreen;

import java.util.HashMap;

/**
 * Registration with a licence key (drawer item "Register now"). The key is sent to the vendor's
 * licence server (VoucherStatusWithTime) on a RegistrationThread; the answer is shown by
 * RegistrationTask on the UI thread. Only a VALID answer stores the key as this device's licence
 * (PREF_ANTIVIRUS_PLIMUS); any other answer is shown as a refusal and changes nothing.
 */
public class MaxRegistrationActivity extends AppCompatActivity {

    private static final String TAG = "MaxRegistration";

    Context context;
    EditText emailField;
    EditText keyField;
    Button submitButton;
    TextView statusText;
    PreferenceHelper prefs = new PreferenceHelper();
    String email;
    String key;
    /** Set by performRegistration: null = no answer, else the server's status. */
    volatile ActivationScreen.prodRegisterStatus answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_max_registration);
        setTitle(R.string.register_now);
        emailField = (EditText) findViewById(R.id.registration_email);
        keyField = (EditText) findViewById(R.id.registration_key);
        submitButton = (Button) findViewById(R.id.registration_submit);
        statusText = (TextView) findViewById(R.id.registration_status);
        emailField.setText(UserProfile.load(this).getEmail());
        findViewById(R.id.registration_choose_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegistrationEmailPicker(MaxRegistrationActivity.this).show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Checks the input, then asks the server off the UI thread. */
    void submit() {
        email = emailField.getText().toString().trim();
        key = keyField.getText().toString().trim();
        if (key.length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            statusText.setText(R.string.registration_missing);
            return;
        }
        submitButton.setEnabled(false);
        statusText.setText(R.string.registration_checking);
        new RegistrationThread(this).start();
    }

    /** Worker thread: sends the key; a VALID answer is stored as the licence. */
    void performRegistration() {
        answer = null;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ProductID", prefs.getString(context, "PREF_ANTIVIRUS_PRODUCTID", "68"));
            map.put("NoOfDays", String.valueOf(ActivationData.load(context).getRemainingDays()));
            map.put("MachineID", ActivationData.load(context).getSerialNumber());
            map.put("VoucherNo", key);
            map.put("MacID", "");
            map.put("MacID2", "");
            map.put("MacID3", "");
            Device reply = ServerRequest.send(ServerRequest.RequestType.STATUSCHECK, map,
                    "VoucherStatusWithTime", context);
            if (reply != null) {
                answer = reply.getRequestStatus();
                if (answer == ActivationScreen.prodRegisterStatus.VALID) {
                    storeLicence(reply);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "licence server not reached", e);
        }
        runOnUiThread(new RegistrationTask(this));
    }

    void storeLicence(Device reply) {
        long now = System.currentTimeMillis();
        reply.commit(context);
        ActivationData stored = ActivationData.load(context);
        stored.setRegistrationKey(key);
        stored.setActivated(true);
        stored.setDateActivated(now);
        stored.setDateBase(now);
        stored.setRemainingDaysOffline(reply.getRemainingDays());
        stored.save(context);
        UserProfile profile = UserProfile.load(context);
        profile.setEmail(email);
        profile.setRegistrationKey(key);
        profile.save(context);
        prefs.putBoolean(context, "PREF_ANTIVIRUS_PLIMUS", true);
    }

    /** UI thread: shows the answer; a registered key closes the screen. */
    void updateRegistrationUi() {
        submitButton.setEnabled(true);
        ActivationScreen.prodRegisterStatus status = answer;
        if (status == ActivationScreen.prodRegisterStatus.VALID) {
            Toast.makeText(context, R.string.registration_done, Toast.LENGTH_LONG).show();
            finish();
        } else if (status == null) {
            statusText.setText(R.string.registration_no_answer);
        } else {
            statusText.setText(getString(R.string.registration_refused, status.name()));
        }
    }
}
