package com.weltalin.app.objects;

/**
 * One device the customer may upgrade to. It has the same JSON shape as CurrentDevice.
 */
public class UpgradeDevicesItem {
    private String name;
    private String modelCode;
    private DeviceParams params;
    private AdditionalParams additionalParams;

    public String getName() {
        return name;
    }

    public String getModelCode() {
        return modelCode;
    }

    public DeviceParams getParams() {
        return params;
    }

    public AdditionalParams getAdditionalParams() {
        return additionalParams;
    }
}
