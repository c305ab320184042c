/*
 * Lets the user pick one image with the system picker and hide it in the vault, and shows how many
 * photos are hidden. openPhotos starts the picker, onActivityResult hides the returned URI through
 * VaultStore and shows a success or failure message, and refresh rereads the count and clears
 * busy.
 */
package com.obvivik.vault;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obvivik.vault.common.VaultStore;
import com.maxtotalsecurity.R;

/**
 * Hides a photo chosen with the system picker. busy stays set from opening the picker until the
 * result dialog is closed.
 */
public class OpenPhotosActivity extends Activity {

    /**
     * Request code checked in onActivityResult; results for any other code are passed over.
     */
    static final int REQUEST_PICK = 1;
    boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_photos);
        findViewById(R.id.vtBtnOpen).setOnClickListener(new OpenPhotosListener(this));
        refresh();
    }

    void openPhotos() {
        if (busy) {
            return;
        }
        busy = true;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    /**
     * Clearing busy here lets a later tap open the picker again.
     */
    void refresh() {
        busy = false;
        ((TextView) findViewById(R.id.vtTvCount)).setText(getString(R.string.vault_hidden_count, VaultStore.count(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick or an empty result clears busy at once, as no dialog follows.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            busy = false;
            return;
        }
        Uri uri = data.getData();
        Dialog dialog;
        // Both the URI string and the file path from getRealPath are passed; the count in the
        // success message is 1, as one photo is picked.
        if (VaultStore.hide(this, uri.toString(), VaultStore.getRealPath(this, uri))) {
            dialog = VaultDialogs.message(this, getString(R.string.vault_hidden_done, 1));
            VaultDialogs.show(dialog, new OpenPhotosRefreshListener(this, dialog));
        } else {
            dialog = VaultDialogs.message(this, getString(R.string.vault_hide_failed));
            VaultDialogs.show(dialog, new OpenPhotosResetListener(this, dialog));
        }
    }
}
