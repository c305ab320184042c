/*
 * Turns a release of the hardware Menu key into the action of the home fragment's first menu item.
 */
package com.obvivik.antitheft;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

class MenuKeyListener  implements View.OnKeyListener
{

    final AntiTheftHomeFragment owner;

    MenuKeyListener( final AntiTheftHomeFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only key-up is handled; key-down and every other key return false, so default handling
        // still runs.
        if ((event.getAction() == KeyEvent.ACTION_UP) )
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_MENU:
                    // owner.menu must be set and hold at least one item, otherwise getItem(0)
                    // fails.
                    MenuItem item = owner.menu.getItem(0);
                    owner.menu.performIdentifierAction(item.getItemId(), 0);
                    return true ;
            }
        }
        return false ;
    }
}
