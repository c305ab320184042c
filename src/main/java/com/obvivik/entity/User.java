/*
 * Holds one user's profile, terms-acceptance flag, first-run flag, registration key and license
 * check date, and copies them to and from the app's default SharedPreferences. commit writes each
 * field under a fixed key and get builds a new User from those same keys, using defaults for keys
 * that are absent, so the key strings in the two methods must stay matched. isValidInput checks a
 * user loaded this way against an activation-screen mode and a Device.
 */
package com.obvivik.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvivik.startup.ActivationScreen;

public class User {



    /**
     * The license check date is kept as a plain string under the key "licenseCheckDate"; no format
     * is checked here.
     */
    public String getLicenseDateCheck() {
        return licenseDateCheck;
    }

    public void setLicenseDateCheck(String licenseDateCheck) {
        this.licenseDateCheck = licenseDateCheck;
    }

    String licenseDateCheck;
    String firstName;
    String lastName;
    String emailID;
    String password;
    String mobile;
    String registrationKey;
    Boolean firstRun;

    /**
     * Leaves every field null; get fills them all before returning.
     */
    public User() {
    }

    /**
     * Sets everything except the registration key and license date, which stay null until their
     * setters run.
     */
    public User(String firstName, String lastName, String emailID, Boolean tncAccpted, String password, String mobile, Boolean firstRun){
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailID = emailID;
        this.tncAccpted =tncAccpted;
        this.password = password;
        this.mobile = mobile;
        this.firstRun = firstRun;
    }

    
    /**
     * Trims on read, so a stored " AB12 " comes back as "AB12"; the key must be non-null, which
     * get ensures by defaulting it to an empty string.
     */
    public String getRegistrationKey() {
        return registrationKey.trim();
    }

    public void setRegistrationKey(String registrationKey) {
        this.registrationKey = registrationKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getFirstRun() {
        return firstRun;
    }

    public void setFirstRun(Boolean firstRun) {
        this.firstRun = firstRun;
    }

    public Boolean getTncAccpted() {
        return tncAccpted;
    }

    public void setTncAccpted(Boolean tncAccpted) {
        this.tncAccpted = tncAccpted;
    }

    Boolean tncAccpted;

    /**
     * Always marks the user as on a first run and leaves mobile unset.
     */
    public User(String firstName,String lastName,String emailID,Boolean tncAccpted, String password){
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailID = emailID;
        this.tncAccpted =tncAccpted;
        this.password = password;
        this.firstRun = true;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }



    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }



    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }



    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    /**
     * putBoolean takes primitives, so tncAccpted and firstRun must be set before calling. The
     * registration key is written as stored, not trimmed like the getter's result. commit() writes
     * synchronously, so a get right after sees the new values.
     */
    public void commit(Context context){
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("first_name",getFirstName());
        editor.putString("last_name",getLastName());
        editor.putString("email_id",getEmailID());
        editor.putString("password",getPassword());
        editor.putBoolean("tnc_accepted",getTncAccpted());
        editor.putString("mobile",getMobile());
        editor.putBoolean("firstrun",getFirstRun());
        editor.putString("registrationKey",registrationKey);
        editor.putString("licenseCheckDate", getLicenseDateCheck());
        editor.commit();

    }

    /**
     * Absent keys give empty strings, false for terms acceptance and true for first run, so a
     * fresh install reads as a first run with no null fields.
     */
    public static User get(Context context){
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        User user = new User();
        user.setFirstName(sharedpreferences.getString("first_name",""));
        user.setLastName(sharedpreferences.getString("last_name",""));
        user.setEmailID(sharedpreferences.getString("email_id",""));
        user.setPassword(sharedpreferences.getString("password",""));
        user.setTncAccpted(sharedpreferences.getBoolean("tnc_accepted",false));
        user.setMobile(sharedpreferences.getString("mobile",""));
        user.setFirstRun(sharedpreferences.getBoolean("firstrun",true));
        user.setRegistrationKey(sharedpreferences.getString("registrationKey",""));
        user.setLicenseDateCheck(sharedpreferences.getString("licenseCheckDate",""));
        return user;
    }

    /**
     * For the four activate and renew modes, both the email and the device's registration key must
     * be non-empty: a non-empty email with an empty key gives false. Every other mode checks only
     * the email. emailID must be non-null, as it is after get.
     */
    public Boolean isValidInput(ActivationScreen.userInput ui,Device device){
        if(ui == ActivationScreen.userInput.ACTIVATE || ui == ActivationScreen.userInput.RENEW || ui == ActivationScreen.userInput.ACTIVATESMS || ui == ActivationScreen.userInput.RENEWSMS){
            if(emailID.length() <=0 ||  device.getRegistrationKey()==null || device.getRegistrationKey().length() <=0) return false;
            else return true;
        } else {
            if(emailID.length() <=0) return false;
            else return true;
        }
    }
}
