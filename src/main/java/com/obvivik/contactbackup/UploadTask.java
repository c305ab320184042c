/*
 * Uploads a file through the shared BackupFragment.uploader on a background thread and reports the
 * outcome on the main thread. doInBackground returns 1 or 0, and onPostExecute hands that code to
 * notifyResult, which calls the listener's success or failure method with the original file path.
 */
package com.obvivik.contactbackup;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * Uploads backup to server in background
 * 
 * 
 */
public class UploadTask extends AsyncTask {

	File file;
	Context context;
	String filePath;
	String remoteFolder = "";
	String emailId;
	UploadListener listener;

	@Override
	protected Object doInBackground(Object[] arrayOfParams) {
		return uploadFile((String[]) arrayOfParams);
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Integer) result);
	}

	public interface UploadListener {
		void onUploadSuccess(String filePath);

		void onUploadFailure(String filePath);
	}

	public UploadTask(Context context, UploadListener listener, String filePath, String remoteFolder, String emailId) {
		this.context = context;
		this.listener = listener;
		this.remoteFolder = remoteFolder;
		this.emailId = emailId;
		this.filePath = filePath;
		this.file = new File(filePath);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The params are ignored; the upload uses the absolute path of the File built in the
	 * constructor. A false return or any thrown exception leaves the result at 0.
	 */
	protected Integer uploadFile(String... params) {
		int result = 0;
		try {
			if (BackupFragment.uploader.upload(this.file.getAbsolutePath(), this.remoteFolder, this.emailId)) {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void notifyResult(Integer result) {
		super.onPostExecute(result);
		switch (result) {
		case 1:
			// success
			this.listener.onUploadSuccess(this.filePath);
			break;
		case 0:
			// failure
			this.listener.onUploadFailure(this.filePath);
			break;
		}
	}
}
