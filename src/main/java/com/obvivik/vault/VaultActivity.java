package com.obvivik.vault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvivik.vault.common.VaultStore;
import com.maxtotalsecurity.R;

/**
 * Photo vault home: how many photos are hidden, and the ways to hide more (from the in-app
 * gallery or the system picker) or to see the hidden ones.
 */
public class VaultActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        findViewById(R.id.vtBtnHide).setOnClickListener(this);
        findViewById(R.id.vtBtnPick).setOnClickListener(this);
        findViewById(R.id.vtBtnView).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.vtTvCount)).setText(getString(R.string.vault_hidden_count, VaultStore.count(this)));
    }

    @Override
    public void onClick(View view) {
        Class<?> target;
        if (view.getId() == R.id.vtBtnHide) {
            target = HidePhotosActivity.class;
        } else if (view.getId() == R.id.vtBtnPick) {
            target = OpenPhotosActivity.class;
        } else {
            target = ViewPrivatePhotosActivity.class;
        }
        startActivity(new Intent(this, target));
    }
}
