/*
 * Removes a removed package from the list's parallel apps, names and icons lists, refreshes the
 * adapter, and shows emptyView once none remain.
 */
package com.obvivik.scan.realtimescan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PackageRemovedReceiver extends BroadcastReceiver {
    final RealtimeScanApplicationList list;
    
    PackageRemovedReceiver(RealtimeScanApplicationList list) {
        this.list = list;
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        // The package name is the data URI's scheme-specific part, and the match below ignores
        // case.
        String packageName = intent.getData().getSchemeSpecificPart();
        for(int i = 0; i < this.list.apps.size(); ++i)
        {
            if(packageName.equalsIgnoreCase(this.list.apps.get(i).getPackageName()))
            {
                // Removing one index from all three lists keeps them aligned, and the break stops
                // at the first match.
                this.list.apps.remove(i);
                this.list.names.remove(i);
                this.list.icons.remove(i);
                this.list.adapter.notifyDataSetChanged();
                if(this.list.apps.size() == 0)
                    this.list.emptyView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
