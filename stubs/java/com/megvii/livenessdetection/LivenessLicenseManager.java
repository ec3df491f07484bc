// Stand-in for the Megvii liveness SDK's licence manager
// (com.megvii.livenessdetection.LivenessLicenseManager). The licence stand-in always refuses, so
// no licence is ever cached.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Always 0: no licence. */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
