/*
 * Chooses a drawable for a network interface by its name prefix: Wi-Fi, cellular or Ethernet.
 */
package com.obvivik.networkstat.ui;

import com.maxtotalsecurity.R;

public final class InterfaceIcons {

    public static int interfaceTypeIcon(String interfaceName) {
        if (interfaceName.startsWith("tiwlan")
                || interfaceName.startsWith("wl0.1")
                || interfaceName.startsWith("wlan")) {
            return R.drawable.interface_type_wi_fi;
        } else if (interfaceName.startsWith("rmnet")
                || interfaceName.startsWith("pdp")) {
            return R.drawable.interface_type_cell;
        } else if (interfaceName.startsWith("eth")
                || interfaceName.startsWith("Eth")) {
            return R.drawable.interface_type_ethernet;
        }
        // A name that matches no prefix, such as "lo", falls back to the cellular icon. Matching
        // is case-sensitive, which is why both eth and Eth are listed.
        return R.drawable.interface_type_cell;
    }
}
