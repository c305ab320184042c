/*
 * Callback that passes the screen's inventory to inventoryManager.a() when the result's b()
 * returns true, and otherwise does nothing.
 */
package com.obvivik.startup;

class InventoryCallback implements com.android.a.a.a.d.b_2 
{
	final ActivationScreen.InventoryHolder holder;
	
	InventoryCallback(ActivationScreen.InventoryHolder holder) {
		this.holder = holder;
	}
	
    @Override
    public void a(com.android.a.a.a.h result)
    {
        if(result.b())
        {
            this.holder.screen.inventoryManager.a(this.holder.screen.inventory);
        }
    }
}
