// Stand-in for the Megvii licence manager (com.megvii.licensemanager.Manager), which fetches the
// licences of the registered SDK parts from Megvii's licence server. That server and its licences
// can't be had here, so this stand-in always refuses: no licence is ever granted, and there is no
// key, setting or other way around it.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        // Nothing to keep: the registered part never gets a licence.
    }

    /** Asks for the licences of the registered parts for this device: always refused (false). */
    public boolean takeLicenseFromNetwork(String uuid) {
        return false;
    }
}
