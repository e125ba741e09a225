/*
 * Supplies the device and application details that the client library requests through
 * DeviceInformation. Version and id values come from RealityApplication and the OS release from
 * Build.
 */
package cz.evravan.android.core;

import android.os.Build;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.core.DeviceInformation;

import javax.inject.Inject;

@KeepName
public class AndroidDeviceInformation implements DeviceInformation {

    @Inject
    public AndroidDeviceInformation() {

    }

    @Override
    public String getApplicationVersion() {
        // Version code, then a literal b, then version name: code 42 with name 3.1 gives 42b3.1.
        return RealityApplication.getVersionCode() + "b" + RealityApplication.getVersionName();
    }

    @Override
    public String getOperatingSystem() {
        // The release string gets an a prefix, so release 10 gives a10.
        return "a" + Build.VERSION.RELEASE;
    }


    @Override
    public String getUdid() {
        return RealityApplication.getAndroidId();
    }

    @Override
    public String getAgentInformation() {
        return "Android Mobile Client";
    }
}
