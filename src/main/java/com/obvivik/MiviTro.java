package com.obvivik;

import android.support.v4.app.Fragment;

/**
 * Battery screen. Its host is told which battery item was tapped.
 */
public class MiviTro extends Fragment {

    public interface MiviTroListener {
        void onBatteryItemClicked(int position);
    }
}
