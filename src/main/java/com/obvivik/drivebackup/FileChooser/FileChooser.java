/*
 * Lets the user browse external storage and tick files. The ticks are kept in selectedFiles by
 * absolute path, so they survive moving between folders. onCreate reads the singleFileOnly extra,
 * wires up the list and the Done button, and lists the storage root. Each listing rebuilds the
 * adapter from scratch and restores the ticks by path. Done opens a name dialog whose OK and
 * Cancel buttons are handled by separate listener classes.
 */
package com.obvivik.drivebackup.FileChooser;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.maxtotalsecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the files of a Drive backup: folders are browsed, files ticked; Done asks for the
 * backup's name and returns the ticked paths ("selectedFiles") and the name ("fileName") with
 * result code 10. With the extra "singleFileOnly" only one file may be chosen.
 */
public class FileChooser extends AppCompatActivity {

    ArrayList<String> selectedFiles = new ArrayList<String>();
    boolean singleFileOnly;
    FileAdapter adapter;
    File currentDir;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_file_chooser);
        // Defaults to false, so several files may be ticked unless the caller sets the extra.
        singleFileOnly = getIntent().getBooleanExtra("singleFileOnly", false);
        listView = (ListView) findViewById(R.id.lv_drive_files);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        findViewById(R.id.btn_drive_files_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        currentDir = Environment.getExternalStorageDirectory();
        loadFileList(currentDir);
    }

    /** Lists dir: parent directory, then folders, then files; ticks stay with their paths. */
    void loadFileList(File dir) {
        setTitle(dir.getAbsolutePath());
        List<FileItem> folders = new ArrayList<FileItem>();
        List<FileItem> files = new ArrayList<FileItem>();
        // listFiles returns null for a folder it cannot read. The null check then leaves only the
        // parent entry in the list.
        File[] entries = dir.listFiles(new AllFilesFilter(this));
        if (entries != null) {
            for (File f : entries) {
                if (f.isDirectory()) {
                    folders.add(new FileItem(f.getName(), "Folder", f.getAbsolutePath()));
                } else {
                    files.add(new FileItem(f.getName(), Formatter.formatFileSize(this, f.length()), f.getAbsolutePath()));
                }
            }
        }
        // FileItem.compareTo orders by lower-cased name, so Apple, banana and Cherry sort in that
        // order whatever their case.
        Collections.sort(folders);
        Collections.sort(files);
        List<FileItem> items = new ArrayList<FileItem>();
        // Only the filesystem root has no parent, so the user can climb above the storage
        // directory the chooser starts in.
        if (dir.getParentFile() != null) {
            items.add(new FileItem("..", "Parent Directory", dir.getParent()));
        }
        items.addAll(folders);
        items.addAll(files);
        adapter = new FileAdapter(this, R.layout.drive_file_row, items);
        for (int i = 0; i < items.size(); i++) {
            // Restores ticks by path, so a file ticked earlier stays ticked when its folder is
            // listed again.
            adapter.checked.set(i, selectedFiles.contains(items.get(i).getPath()));
        }
        listView.setAdapter(adapter);
    }

    /** Asks for the backup's name; OK confirms the selection. */
    void showNameDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.drive_file_name_dialog);
        dialog.setTitle(R.string.drive_backup_name_hint);
        EditText nameInput = (EditText) dialog.findViewById(R.id.et_drive_backup_name);
        dialog.findViewById(R.id.btn_drive_name_ok).setOnClickListener(new ConfirmSelectionListener(this, nameInput, dialog));
        dialog.findViewById(R.id.btn_drive_name_cancel).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.show();
    }
}
