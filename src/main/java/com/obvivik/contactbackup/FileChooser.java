package com.obvivik.contactbackup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.core.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the backup file (.vcf) to restore, starting in the backup folder; the chosen path is
 * returned under EXTRA_PATH with RESULT_OK.
 */
public class FileChooser extends Activity {

    static final String EXTRA_PATH = "path";

    ArrayAdapter<Option> adapter;
    File currentFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        adapter = new ArrayAdapter<Option>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FileChooserItemClickListener(this));
        currentFolder = VcfContacts.backupFolder(this);
        navigateTo(currentFolder);
    }

    /** Shows the folders, then the files of dir, with the parent directory first. */
    void navigateTo(File dir) {
        setTitle(dir.getName());
        List<Option> folders = new ArrayList<Option>();
        List<Option> files = new ArrayList<Option>();
        File[] entries = dir.listFiles();
        if (entries != null) {
            for (File f : entries) {
                if (f.isDirectory()) {
                    folders.add(new Option(f.getName(), "Folder", f.getAbsolutePath()));
                } else {
                    files.add(new Option(f.getName(), "File", f.getAbsolutePath()));
                }
            }
        }
        Collections.sort(folders);
        Collections.sort(files);
        adapter.clear();
        if (dir.getParentFile() != null) {
            adapter.add(new Option("..", "Parent Directory", dir.getParent()));
        }
        adapter.addAll(folders);
        adapter.addAll(files);
    }

    /** A vCard file is returned to the caller; anything else is refused. */
    void openFile(File file) {
        if (!file.getName().toLowerCase().endsWith(".vcf")) {
            ToastUtil.showToast(this, getString(R.string.cb_choose_vcf));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
        finish();
    }
}
