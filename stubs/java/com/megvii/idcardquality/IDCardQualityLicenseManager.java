// Stand-in for the Megvii ID card quality SDK's licence manager
// (com.megvii.idcardquality.IDCardQualityLicenseManager). The licence stand-in always refuses, so
// no licence is ever cached.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** Always 0: no licence. */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
