/*
 * Base64-encodes the email, password, product and username given at construction into a
 * ContentValues set under fixed keys, then calls the onSaved hook.
 */
package com.obvivik.antitheft;

import android.content.ContentValues;
import android.util.Log;

import com.obvivik.core.Base64Util;

import java.util.ArrayList;

public class CredentialsUploader {

	String password, email, product, username;

	public CredentialsUploader( final String emailID, final String password ,final String product, final String username ) {
		this.password = password ;
		this.email = emailID;
		this.product = product;
		this.username = username;
	}
	
	public void saveCredentials(){
		try {

			new ArrayList<>();
			ContentValues value = new ContentValues();
			// getBytes uses the platform default charset. A null field throws here, the catch logs
			// it, and onSaved is skipped.
			byte[] bytes = email.getBytes();
			value.put("EmailID",Base64Util.encode(bytes,0));
			bytes = password.getBytes();
			value.put("Password",Base64Util.encode(bytes,0));
			bytes = product.getBytes();
			value.put("Product",Base64Util.encode(bytes,0));
			bytes = username.getBytes();
			value.put("username",Base64Util.encode(bytes,0));
			onSaved();
		} catch (Exception e) {
			Log.i("Service Error", e.getMessage());
		}
	}
	
	
	/**
	 * Empty hook that runs after all four values are encoded; a subclass can override it.
	 */
	public void onSaved(){
		
	}
	
}
