/*
 * Serializable holder for a list of Drive file metadata objects, which its setter stores by
 * reference.
 */
package com.obvivik.drivebackup.model;

import com.google.api.services.drive.model.File;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectedFiles implements Serializable {
	private ArrayList<File> files;

	public void setFiles(ArrayList<File> files) {
		this.files = files;
	}
}
