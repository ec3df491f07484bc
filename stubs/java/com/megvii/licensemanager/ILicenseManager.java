// Stand-in for the Megvii SDK's licence-manager interface: what each SDK part's licence manager
// offers to com.megvii.licensemanager.Manager.
package com.megvii.licensemanager;

public interface ILicenseManager {

    /** The expiry time of the cached licence, or 0 when there is none. */
    long checkCachedLicense();
}
