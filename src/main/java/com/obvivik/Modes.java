package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Battery modes (main list row 7, section 9). Its host opens the add/edit screen.
 */
public class Modes extends Fragment {

    public interface OnModeListener {
        void onAddModeClicked(Bundle bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modes, container, false);
    }
}
