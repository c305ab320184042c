/*
 * Shows the anti-theft configuration form, with the password entered twice, an e-mail and a
 * reporting phone number, and registers the device with a web service. onCreateView clears the
 * stored active flag and password, wires views and listener objects, prefills the e-mail from
 * device accounts and fetches or requests a GCM registration id. SaveClickListener calls
 * validateInput, then calls registerOnServer on a worker thread. registerOnServer posts
 * Base64-encoded preference values as a form body and sets userExists when the server reports a
 * duplicate account. onActivityResult sends request-code-11 results to readContactPhone and
 * account-picker results to the e-mail field.
 */
package com.obvivik.antitheft;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.activation.ActivationData;
import com.obvivik.activation.UserProfile;
import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.WebServiceClient;
import com.obvivik.core.ToastUtil;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.AccountPicker;
import com.maxtotalsecurity.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AntiTheftSetupFragment extends Fragment {
    /**
     * These fields have package access because SaveClickListener reads passwordField, emailField,
     * phoneField and rootView directly.
     */
    EditText passwordField;
    private EditText rePasswordField;
    EditText emailField;
    EditText phoneField;
    private ImageButton contactButton;

    private TextView emailLabel;
    View rootView;
    ViewGroup container;
    /**
     * Holds the last phone number read from a picked contact and stays empty until a contact with
     * a number is chosen.
     */
    String selectedPhone = "";

    /**
     * prefs exists from construction, but secretPrefs is created only in initViews, so
     * validateInput and registerOnServer need onCreateView to have run. PREF_REPORTING_NUMBER is
     * written through secretPrefs and read back through prefs.
     */
    PreferenceHelper prefs = new PreferenceHelper();
    private PreferenceHelper secretPrefs;

    /**
     * Each validateInput call refreshes phoneValid once all three fields are non-empty.
     * registerOnServer sets userExists on a duplicate-user response, and SaveClickListener clears
     * it after showing its message.
     */
    boolean phoneValid = false;
    boolean userExists = false;

    private Button okButton;
    private Button backButton;
    /**
     * Tags the account-chooser result in onActivityResult, while contact-picker results use
     * request code 11.
     */
    final int accountRequestCode = 1000;

    /*
     * Button click listener when Back is clicked
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * ContactPickClickListener delegates to this listener once contact permissions are granted or
     * not needed.
     */
    View.OnClickListener contactClickListener = new OpenContactsClickListener(this);

    private View.OnClickListener okClickListener = new SaveClickListener(this);

    /**
     * Starts empty and is filled in onCreateView from GCMRegistrar. registerOnServer looks it up
     * again if it is still empty.
     */
    private String regId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.antitheftpassword, container,
                false);

        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.configure));

        this.container = container;
        // Each time the view is created, setup starts from an inactive state: the active flag and
        // stored password are cleared, so leaving without saving leaves anti-theft off.
        prefs.setString(rootView.getContext(), "anti_theft_isactive",
                "false");
        prefs.setString(rootView.getContext(), "password", "");

        AppUtils.applyFonts(rootView);
        initViews();

        // Get registration key for server

        GCMRegistrar.checkDevice(this.getActivity());
        GCMRegistrar.checkManifest(this.getActivity());

        // GCMRegistrar returns an empty string when the device is not registered yet. In that case
        // registration is started asynchronously, and registerOnServer later fetches the id again.
        this.regId = GCMRegistrar.getRegistrationId(this.getActivity());

        if (regId.equals("")) {
            GCMRegistrar.register(AntiTheftSetupFragment.this.getActivity(),
                    "YOUR_GCM_SENDER_ID");
        }
        // contactButton is only assigned inside initViews, so this line must stay after the
        // initViews call.
        contactButton.setOnClickListener(new ContactPickClickListener(this));
        return rootView;
    }

    /**
     * Initializes the views for the fragment
     */
    private void initViews() {
        secretPrefs = new PreferenceHelper();

        backButton = (Button) rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(backClickListener);

        okButton = (Button) rootView.findViewById(R.id.btnPasswordOk);
        okButton.setOnClickListener(okClickListener);

        emailField = (EditText) rootView.findViewById(R.id.edt_email);
        emailLabel = (TextView) rootView.findViewById(R.id.txt_email);
        passwordField = (EditText) rootView.findViewById(R.id.edtPassword);
        rePasswordField = (EditText) rootView.findViewById(R.id.edtRePassword);
        phoneField = (EditText) rootView.findViewById(R.id.edtPhoneNumber);
        contactButton = (ImageButton) rootView.findViewById(R.id.btnContact);

        // Runs last because it writes into emailField, which has to be looked up first.
        prefillAccountEmail();
    }

    // Validation methods
    private boolean isValidPhone(String phone) {
        if (phone.length() < 10 || phone.length() > 13) {
            return false;
        }
        return true;
    }

    /**
     * Fills the e-mail field from the device accounts and opens the account picker.
     */
    private void prefillAccountEmail() {
        UserProfile.load(rootView.getContext());
        String emailId = new String();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        AccountManager mAccountManager = AccountManager.get(rootView
                .getContext());
        Account[] accountArray = mAccountManager.getAccounts();
        // Keeps the last account name that matches the e-mail pattern, so with several matches
        // emailId ends as the final one in array order.
        for (Account account : accountArray) {
            if (emailPattern.matcher(account.name).matches()) {
                emailId = account.name;
            }
        }

        // With several accounts, builds a dialog whose spinner lists only the matching names.
        // SpinnerSelectClickListener receives the list, spinner and dialog to apply the choice.
        if (accountArray.length > 1) {
            Dialog dialogAccountList = new Dialog(rootView.getContext());
            dialogAccountList.setContentView(R.layout.account_spinner_alert);
            dialogAccountList.setTitle(getString(R.string.select_account));

            Spinner spinnerAccountList = (Spinner) dialogAccountList
                    .findViewById(R.id.spinnerAccount);

            Button buttonOk = (Button) dialogAccountList.findViewById(R.id.btn_Ok);
            ArrayList<String> list = new ArrayList<String>();
            for (Account account : accountArray) {
                if (emailPattern.matcher(account.name).matches()) {
                    list.add(account.name);
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerAccountList.setAdapter(adapter);
            buttonOk.setOnClickListener(new SpinnerSelectClickListener(this, list, spinnerAccountList, dialogAccountList));

            if (!list.isEmpty()) {
            }

        } else if (accountArray.length == 1) {
            // With exactly one account, the field gets its name only if that name matched the
            // pattern; otherwise emailId is still the empty string.
            emailField.setText(emailId);
        } else if (accountArray.length == 0) {
        }

        // Launched whatever the account count, limited to "com.google" accounts. Its result
        // arrives under accountRequestCode and overwrites whatever the code above put in the
        // field.
        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null), accountRequestCode);

    }

    /**
     * Returns true only when all three trimmed fields are non-empty, the passwords match exactly
     * before trimming, the trimmed password has 6 to 10 characters and the phone passes
     * isValidPhone. On success it also stores the raw phone text as PREF_REPORTING_NUMBER. Each
     * failure shows one toast, checked in this order: mismatch, then phone, then length.
     */
    boolean validateInput() {
        boolean isValid = false;

        if (!passwordField.getText().toString().trim().equals("")
                && !rePasswordField.getText().toString().trim().equals("")
                && !phoneField.getText().toString().trim().equals("")) {

            phoneValid = isValidPhone(phoneField.getText().toString().trim());

            if (passwordField.getText().toString().equals(rePasswordField.getText().toString())) {
                if (passwordField.getText().toString().trim().length() >= 6
                        && passwordField.getText().toString().trim().length() <= 10 && phoneValid) {
                    isValid = true;

                    secretPrefs.setString(rootView.getContext(),
                            "PREF_REPORTING_NUMBER", phoneField.getText().toString());
                } else if (!phoneValid) {
                    ToastUtil.showToast(rootView.getContext(), getString(R.string.Please_enter_valid_phone_number));
                } else {
                    ToastUtil.showToast(rootView.getContext(), getString(R.string.passwords_length));
                }
            } else {
                ToastUtil.showToast(rootView.getContext(), getString(R.string.Passwords_Not_Match));
            }

        } else if (phoneField.getText().toString().equals("")) {
            ToastUtil.showToast(rootView.getContext(), getString(R.string.Please_enter_phone_number));
        } else {
            ToastUtil.showToast(rootView.getContext(), getString(R.string.please_enter_password));
        }

        return isValid;
    }

     /**
      * Returns true only for an HTTP 200 response whose tag-stripped body contains "true",
      * including "true_verified". Another status, a caught exception or no network returns false.
      * Every value sent is read from preferences rather than the fields, so SaveClickListener
      * saves them before calling this.
      */
     boolean registerOnServer() {
        boolean state = false;

        if (AppUtils.isNetworkConnected(getActivity())) {
            // The id may still be empty if registration has not finished, and an empty RegID is
            // then sent.
            if (regId.equals("")) {
                regId = GCMRegistrar.getRegistrationId(AntiTheftSetupFragment.this.getActivity());
                Log.e("GCM id if", "id...........");
                Log.e("GCM id if", regId);
            } else {
                Log.e("GCM id else", "id...........");
                Log.e("GCM id else", regId);
            }

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            // Lets this thread perform network I/O without StrictMode flagging it.
            StrictMode.setThreadPolicy(policy);

            if (((TelephonyManager) rootView.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getLine1Number() == null) {
            }
            String phoneNumber = "1111111111";



             // Sends the stored "mobile" preference, falling back to the literal default above
             // when it is missing.
             phoneNumber = secretPrefs.getString2(
                     getActivity(), "mobile", phoneNumber);

            try {
                final String URL_REGISTER = WebServiceClient.methodUrl(getActivity(), "AntiTheftWithoutRegistration");
                String strRegistrationKey =secretPrefs.getString2(getActivity(), "PREF_ANTIVIRUS_PRODUCTID", "68");

                String modelName = Build.MANUFACTURER + " " + Build.MODEL;

                // Base64.DEFAULT appends a line break to each value, and buildQuery URL-encodes
                // that as %0A.
                List<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(
                        "strEmailID",
                        Base64.encodeToString(secretPrefs.getString2(rootView
                                .getContext(), "PREF_Email_Id", "")
                                .getBytes(), Base64.DEFAULT));
                map.put("strProductID", Base64.encodeToString(
                        strRegistrationKey.getBytes(), Base64.DEFAULT));
                map.put(
                        "strMachineID",
                        Base64.encodeToString(
                                ActivationData.load(rootView.getContext()).getSerialNumber()
                                        .getBytes(), Base64.DEFAULT));
                map.put("strPhoneNo", Base64.encodeToString(
                        phoneNumber.getBytes(), Base64.DEFAULT));
                map.put(
                        "strPassword",
                        Base64.encodeToString(secretPrefs.getString2(rootView
                                .getContext(), "password", "    ").getBytes(),
                                Base64.DEFAULT));
                // Reads the key that validateInput wrote through secretPrefs; "1234" is used only
                // if this read finds nothing.
                map.put(
                        "ReportingNumber",
                        Base64.encodeToString(prefs.getString2(getActivity(),
                                "PREF_REPORTING_NUMBER", "1234").getBytes(),
                                Base64.DEFAULT));
                map.put("modelName", Base64.encodeToString(modelName.getBytes(),
                       Base64.DEFAULT));
                map.put("RegID", Base64.encodeToString(regId.getBytes(),
                       Base64.DEFAULT));
                listMap.add(map);

                 placeholder();

                URL url = new URL(URL_REGISTER);
                Log.e("NetWorkUtility: ",url.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Only the single map in listMap is sent. The body is written, flushed and the
                // stream closed before getResponseCode asks for the reply.
                writer.write(buildQuery(listMap.get(0)));

                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response ="";
                    // Lines are joined without separators, so the checks below see one continuous
                    // string.
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        String line;
                            while ((line = in.readLine()) != null) {
                            	response += line;
                            }
                    }
                            Log.e("NetWorkUtility: ",response);
                     response =stripXmlTags(response);
                    // Order matters: any body containing "true" succeeds before the duplicate-user
                    // text is looked for. For example, "<string>user already exists</string>" sets
                    // userExists and returns false. Only the final branch clears the active flag
                    // and password.
                    if (response.contains("true_verified")) {
                        state = true;
                    } else if (response.contains("true")) {
                        state = true;
                    }else if(response.contains("user already exists")){
                        userExists=true;
                    }else {
                        Log.e("Error Occured", "During Http Request");
                        prefs.setString(getActivity(),
                                "anti_theft_isactive", "false");
                        prefs.setString(getActivity(), "password", "");
                    }
                } else {
                    Log.e("RESPONCE NOT SUCESS", "");
                }

                System.out.println("Response Code : " + responseCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return state;
    }

    public static void placeholder() {
     }

    /**
     * Builds a URL-encoded form body from the given parameters.
     */
    private static String buildQuery(HashMap<String, String> params)
            throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                query.append("&");

            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            query.append("=");
            query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return query.toString();
    }

    /**
     * Removes an XML declaration, any xmlns attribute up to its closing quote, and namespace
     * prefixes on opening and closing tags. For example, "<?xml version=\"1.0\"?><ns:string
     * xmlns:ns=\"u\">true</ns:string>" becomes "<string >true</string>".
     */
    public static String stripXmlTags(String xml) {
        return xml.replaceAll(
                "(<\\?[^<]*\\?>)?", "").replaceAll(
                "xmlns.*?(\"|').*?(\"|')", "").replaceAll(
                "(<)(\\w+:)(.*?>)", "$1$3").replaceAll(
                "(</)(\\w+:)(.*?>)", "$1$3");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Contact-picker results are handled only with RESULT_OK, so a cancelled pick leaves the
        // phone field unchanged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            readContactPhone(data);
        }

        if (requestCode == accountRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The account name is read only on RESULT_OK. A cancellation just asks the user to
                // type the e-mail.
                emailField.setText(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), R.string.enter_email_manually, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Walks each row of the picked contact's URI. When HAS_PHONE_NUMBER is "1", it queries all of
     * that contact's phone rows and writes each one into phoneField, so the last number returned
     * wins.
     */
    private void readContactPhone(Intent data) {
        Uri contactData = data.getData();
        Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);

        while (c.moveToNext()) {
            String contactId = c.getString(c.getColumnIndex(BaseColumns._ID));
            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // Maps "1" to true and any other value to false.
            hasPhone = hasPhone.equalsIgnoreCase("1") ? "true" : "false";
            boolean isPhoneNumberPresent = Boolean.parseBoolean(hasPhone);
            if (isPhoneNumberPresent) {
                Cursor phoneCursor = rootView.getContext().getContentResolver()
                        .query(CommonDataKinds.Phone.CONTENT_URI, null,
                                CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phoneCursor.moveToNext()) {
                    selectedPhone = phoneCursor.getString(phoneCursor.getColumnIndex(CommonDataKinds.Phone.DATA1));
                    phoneField.setText(selectedPhone);
                }
                phoneCursor.close();
            }
        }
        c.close();
    }
}
