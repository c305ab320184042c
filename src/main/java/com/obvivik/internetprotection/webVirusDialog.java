/*
 * Shows a dialog that cannot be cancelled and that reports a flagged web item, using the text and
 * link passed in the launching intent's extras. The activity only hosts this dialog. Each of the
 * two buttons opens a URL with ACTION_VIEW, then dismisses the dialog and finishes the activity.
 */
package com.obvivik.internetprotection;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.maxtotalsecurity.R;

public class webVirusDialog extends AppCompatActivity {
/**
 * Kept as a field so the continue listener can read it after onCreate has returned.
 */
String link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webvirusdialog);
        // The launching intent must carry extras; "text" fills the dialog and "link" is the page
        // the continue button opens.
        Bundle bundle = getIntent().getExtras();
         String id=bundle.getString("id");
        String itemText=bundle.getString("text");
        link=bundle.getString("link");
        showNavigationDialog(id,itemText);
    }

    public void showNavigationDialog(String id,String itemText) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.navigatedialog);
        // With cancelling off, the two buttons and the Back key are the only ways out.
        dialog.setCancelable(false);
        TextView txtVirusFound;
        txtVirusFound = (TextView) dialog.findViewById(R.id.txtvirusfound);
        Button btncontinue, btnnavigate;
        btncontinue = (Button) dialog.findViewById(R.id.btncontinue);
        btnnavigate = (Button) dialog.findViewById(R.id.btnnavigate);
        btncontinue.setText(getString(R.string.webvirusdialog_continue));
        btnnavigate.setText(getString(R.string.webvirusdialog_navigate));
        txtVirusFound.setText(itemText);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK and CLEAR_TOP let the browser start in its own task, apart from this
                // short-lived activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Dismissing before finish keeps the dialog window from outliving its activity.
                dialog.dismiss();
                finish();
            }
        });
        btnnavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed home page instead of the flagged link.
                Uri uri = Uri.parse("http://www.google.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
                finish();

                }
                });

                dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
