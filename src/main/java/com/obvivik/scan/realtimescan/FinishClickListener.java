/*
 * Click handler that calls finish() on the owning RealtimeScanApplicationList, closing that screen
 * whenever the bound view is tapped.
 */
package com.obvivik.scan.realtimescan;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final RealtimeScanApplicationList list;
    
    FinishClickListener(RealtimeScanApplicationList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v)
    {
        this.list.finish();
    }
}
