/*
 * Keeps the user's name, contact details, password, registration key and first-run flags, and
 * saves or loads them through the context's default shared preferences. load returns a fresh
 * profile, using empty strings and fixed flag defaults for absent keys, and save writes the fields
 * back under the same keys. canSubmit uses the activation type and an ActivationData to decide
 * whether the entered details are complete enough to send.
 */
package com.obvivik.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvivik.startup.ActivationScreen;

/**
 * Maintains user profile details.
 */
public class UserProfile {

	String firstName;

	String lastName;
	String email;
	String password;
	String mobile;
	String registrationKey;
	String licenseCheckDate;

	Boolean termsAccepted;
	
	Boolean firstRun;

	
	public String getLicenseCheckDate() {
		return licenseCheckDate;
	}

	public void setLicenseCheckDate(String licenseCheckDate) {
		this.licenseCheckDate = licenseCheckDate;
	}


	/**
	 * Returns a trimmed copy, while the field itself and what save stores keep any surrounding
	 * whitespace. load supplies an empty string when the key is absent.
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

	public Boolean getTermsAccepted() {
		return termsAccepted;
	}

	public void setTermsAccepted(Boolean termsAccepted) {
		this.termsAccepted = termsAccepted;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Persist this data to preferences
     */
	public void save(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("first_name", firstName);
		editor.putString("last_name", lastName);
		editor.putString("email_id", email);
		editor.putString("password", password);
		// termsAccepted and firstRun are unboxed here, so both need a value before save; load
		// always sets them.
		editor.putBoolean("tnc_accepted", termsAccepted);
		editor.putString("mobile", mobile);
		editor.putBoolean("firstrun", firstRun);
		// ActivationData.save writes this same key, so the two objects overwrite each other's
		// registration key in storage.
		editor.putString("registrationKey", registrationKey);
		editor.putString("licenseCheckDate", licenseCheckDate);

		editor.commit();
	}

	/**
	 * Load the data from preferences
     */
	public static UserProfile load(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		UserProfile profile = new UserProfile();
		// Absent keys give empty strings, terms not accepted and firstRun true, so a fresh install
		// reads as a first run.
		profile.setFirstName(pref.getString("first_name", ""));
		profile.setLastName(pref.getString("last_name", ""));
		profile.setEmail(pref.getString("email_id", ""));
		profile.setPassword(pref.getString("password", ""));
		profile.setTermsAccepted(pref.getBoolean("tnc_accepted", false));
        profile.setMobile(pref.getString("mobile", ""));
		profile.setFirstRun(pref.getBoolean("firstrun", true));
		profile.setRegistrationKey(pref.getString("registrationKey", ""));
		profile.setLicenseCheckDate(pref.getString("licenseCheckDate",""));

		return profile;
	}

	/**
	 * Determines if the entered details can be submitted. The email must not
	 * be blank; for activation and renewal the registration key of the
	 * activation data must not be blank either.
     */
	public Boolean canSubmit(ActivationScreen.ActivationType type, ActivationData activationData) {
		// The four activation and renewal types check the registration key held by activationData,
		// not this profile's own field. For example, RENEW with a non-empty email but a blank key
		// there returns false, while any other type passes on the email alone.
		if(type == ActivationScreen.ActivationType.ACTIVATE
				|| type == ActivationScreen.ActivationType.RENEW ||
				type == ActivationScreen.ActivationType.ACTIVATESMS ||
				type == ActivationScreen.ActivationType.RENEWSMS
				){
			return email.length() > 0 && activationData.getRegistrationKey() != null
					&& activationData.getRegistrationKey().length() > 0;
		}
		else {
			return email.length() > 0;
		}
	}
}
