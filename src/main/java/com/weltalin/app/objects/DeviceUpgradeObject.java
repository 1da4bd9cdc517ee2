/*
 * Gson model tying the current device to the devices offered; the list is null, not empty, when
 * the JSON has no upgradeDevices key.
 */
package com.weltalin.app.objects;

import java.util.List;

/**
 * The loan's "upgradeEligibility" object: the current device and the devices offered instead.
 */
public class DeviceUpgradeObject {
    private CurrentDevice currentDevice;
    private List<UpgradeDevicesItem> upgradeDevices;

    public CurrentDevice getCurrentDevice() {
        return currentDevice;
    }

    public List<UpgradeDevicesItem> getUpgradeDevices() {
        return upgradeDevices;
    }
}
