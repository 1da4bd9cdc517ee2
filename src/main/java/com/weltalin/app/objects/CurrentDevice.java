/*
 * Gson model grouping a device's name and model code with its nested params and additionalParams
 * objects. UpgradeDevicesItem reuses this shape by extending it.
 */
package com.weltalin.app.objects;

/**
 * The device the customer has now, from the loan's upgrade data.
 */
public class CurrentDevice {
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
