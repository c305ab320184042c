/*
 * Holds the activation and trial state of the app in one mutable object and moves it to and from
 * the default shared preferences of a context. load builds a fresh instance from stored keys,
 * filling absent ones with defaults, and takes the serial number from DeviceId rather than from
 * storage. save writes every other field back under the same keys. UserProfile uses the same
 * preferences and the same registrationKey key, so saving either object replaces the value the
 * other one loads.
 */
package com.obvivik.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvivik.core.DeviceId;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.startup.ActivationScreen;

/**
 * Holds activation related data
 */
public class ActivationData {

	/**
	 * save never writes this field, and load fills it from DeviceId on every call, so a value set
	 * through setSerialNumber lasts only in memory.
	 */
	String serialNumber;
	String activationKey;
	String registrationKey;
	String renewRegistrationKey;
	String productId;
	String stolenCode;
	String oldRegistrationKey;

	int remainingDays, remainingDaysOffline;
	int totalDays;

	/**
	 * save unboxes these boxed fields into putBoolean and putLong, so each needs a value before
	 * save is called; load always sets all of them.
	 */
	Boolean trialExpired;
    Boolean activated;
    Long    dateTrialStart, dateActivated , dateBase;
    /**
     * Read and written only while PreferenceHelper.enabled is set. When it is not set, load leaves
     * this at false and save leaves the stored value untouched.
     */
    boolean  licenseCheck;

	/**
	 * Stored as the enum ordinal, so reordering the RequestStatus constants changes what saved
	 * values mean.
	 */
	ActivationScreen.RequestStatus requestStatus;

	public void setLicenseCheck(boolean check){
		this.licenseCheck = check;
	}

	public void setRemainingDaysOffline(int remainingDaysOffline) {
		this.remainingDaysOffline = remainingDaysOffline;
	}

	public void setRenewRegistrationKey(String renewRegistrationKey) {
		this.renewRegistrationKey = renewRegistrationKey;
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}

	public String getOldRegistrationKey() {
		return oldRegistrationKey;
	}

	public void setOldRegistrationKey(String oldRegistrationKey) {
		this.oldRegistrationKey = oldRegistrationKey;
	}

	public ActivationScreen.RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(ActivationScreen.RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setActivationKey(String activationKey) {
		this.activationKey = activationKey;
	}

	public Boolean getTrialExpired() {
		return trialExpired;
	}

	public void setTrialExpired(Boolean trialExpired) {
		this.trialExpired = trialExpired;
	}

	public Long getDateTrialStart() {
		return dateTrialStart;
	}

	public void setDateTrialStart(Long dateTrialStart) {
		this.dateTrialStart = dateTrialStart;
	}

	public Long getDateActivated() {
		return dateActivated;
	}

	public void setDateActivated(Long dateActivated) {
		this.dateActivated = dateActivated;
	}

	public void setDateBase(Long dateBase) {this.dateBase = dateBase;}

	public int getRemainingDays() {
		return remainingDays;
	}

	public void setRemainingDays(int remainingDays) {
		this.remainingDays = remainingDays;
	}

	public void setActivated(Boolean activated) {
		this.activated = activated;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		this.registrationKey = registrationKey;
	}

	public String getStolenCode() {
		return stolenCode;
	}

	public void setStolenCode(String stolenCode) {
		this.stolenCode = stolenCode;
	}

	/**
	 * Persist this data to preferences
	 */
	public void save(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		// These keys must match the ones read in load; the stored key for stolenCode is stolencode
		// in lower case, not the field name.
		editor.putString("activationKey", activationKey);
		editor.putString("registrationKey", registrationKey);
		editor.putString("oldRegistrationKey", oldRegistrationKey);
		editor.putString("productId", productId);
		editor.putString("renewRegistrationKey", renewRegistrationKey);
		editor.putString("stolencode", stolenCode);

		if(PreferenceHelper.enabled){
			editor.putBoolean("LicenseCheck",licenseCheck);
		}
		editor.putBoolean("activated", activated);
		editor.putBoolean("trialExpired", trialExpired);
		editor.putInt("remainingDays", remainingDays);
		editor.putInt("totalDays", totalDays);
		editor.putInt("requestStatus", requestStatus.ordinal());
		editor.putLong("dateActivated", dateActivated);
		editor.putLong("dateTrialStart", dateTrialStart);
		editor.putLong("dateBase", dateBase);
		editor.putInt("remainingDaysOffline", remainingDaysOffline);

		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * Load the data from preferences. The serial number is taken from the
	 * device id.
	 */
	public static ActivationData load(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Each call returns a new instance, and changes to it reach storage only through save.
		ActivationData data = new ActivationData();

		data.setActivationKey(pref.getString("activationKey", null));
		data.setRegistrationKey(pref.getString("registrationKey", null));
		data.setOldRegistrationKey(pref.getString("oldRegistrationKey", null));
		data.setProductId(pref.getString("productId", null));
		data.setRenewRegistrationKey(pref.getString("renewRegistrationKey", null));
		data.setStolenCode(pref.getString("stolencode", null));

		// Zero, which is also the default when the key is absent, maps to INIT. A positive value
		// indexes the enum, so a stored 2 reloads as RequestStatus.values()[2].
		int requestCode = pref.getInt("requestStatus", 0);

		if (requestCode > 0)
			data.setRequestStatus(ActivationScreen.RequestStatus
					.values()[requestCode]);
		else
			data.setRequestStatus(ActivationScreen.RequestStatus.INIT);


		if(PreferenceHelper.enabled){
			data.setLicenseCheck(
					pref.getBoolean("LicenseCheck", false)
			);
		}
		data.setActivated(pref.getBoolean("activated", false));
		// The defaults describe a fresh install: not activated, trial counted as expired, and zero
		// for every day count and date.
		data.setTrialExpired(pref.getBoolean("trialExpired", true));
		data.setRemainingDays(pref.getInt("remainingDays", 0));
		data.setTotalDays(pref.getInt("totalDays", 0));
		data.setDateActivated(pref.getLong("dateActivated", 0));
		data.setDateTrialStart(pref.getLong("dateTrialStart", 0));
		data.setDateBase(pref.getLong("dateBase" , 0));
		data.setRemainingDaysOffline(pref.getInt("remainingDaysOffline", 0));

		// DeviceId is queried on each load, and its getId result is kept as a string.
		data.setSerialNumber(new DeviceId(context).getId().toString());

		return data;
	}

}
