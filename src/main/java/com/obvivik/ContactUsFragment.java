/*
 * Shows the support address from a string resource. The button opens a mail composer addressed to
 * that address, with the app name as the subject.
 */
package com.obvivik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/** Contact us (from the support screen): the support address, and a button to write to it. */
public class ContactUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((TextView) root.findViewById(R.id.txt_support_email)).setText(R.string.support_email);
        root.findViewById(R.id.btn_email_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI limits the choice of handlers to email apps,
                // and the address travels in the URI rather than in an extra.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // With no app able to handle the intent, startActivity throws
                // ActivityNotFoundException. The toast then tells the user instead of the fragment
                // crashing.
                try {
                    startActivity(mail);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.no_mail_app, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }
}
