/*
 * Hosts the remote locate screen and the state its helper classes share: the progress dialog, the
 * handler, the map task and the static coordinates. LocateDemoDialogListener shows the dialog and
 * starts locating. LocateLocationCallback updates the coordinates and posts showMapTask, which
 * dismisses the dialog and opens the map.
 */
package com.obvivik.antitheft;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvivik.core.AppUtils;
import com.maxtotalsecurity.R;

public class RemoteLocateFragment extends Fragment {

    private Button remoteLocateButton;
    View rootView;
    ViewGroup container;
    ProgressDialog progressDialog;
    LocationManager locationManager;
    /**
     * Created with the fragment, so posted tasks run on the looper of the thread that built the
     * fragment.
     */
    final Handler handler = new Handler();
    /**
     * Static, so all instances share the last fix and it is kept between visits. These starting
     * values show when no fix has been stored.
     */
    static double latitude = 18.31122 ;
    static double longitude = 73.51123 ;

    public RemoteLocateFragment() {
    }

    View.OnClickListener clickListener = new RemoteLocateClickListener(this);
    /**
     * Built at construction, but it reads progressDialog and container only when it runs. It must
     * therefore be posted after onCreateView and after the dialog exists.
     */
    Runnable showMapTask = new ShowLocationMapRunnable(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.remote_locate));

        rootView = inflater.inflate(R.layout.remotelocate, container, false);
        // Kept so helpers can replace this screen inside the same parent by the parent's id.
        this.container = container;
        AppUtils.setupView(rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        remoteLocateButton = (Button) rootView.findViewById(R.id.btnRemoteLocate);
        LinearLayout howtouseButton = (LinearLayout) rootView.findViewById(R.id.layoutHowtouse);

        howtouseButton.setOnClickListener(new OpenHelpFragmentClickListener(this , container));
        remoteLocateButton.setOnClickListener( new LocateButtonClickListener(this) );

    }


    /**
     * Asks whether to open location settings: Yes launches them, and No only dismisses the dialog.
     */
    final void showGpsDialog() {
        AlertDialog dialog = new AlertDialog.Builder( getActivity()).create();
        dialog.setTitle(R.string.locate_demo);
        dialog.setMessage(getActivity().getString(R.string.gps_alert_dialog));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(R.string.yes) ,  new LocationSettingsDialogListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(R.string.no), new DismissGpsDialogListener(this));
        dialog.show();
    }

}
