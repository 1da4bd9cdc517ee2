/*
 * Gson model of a device's specification strings. The field RAM matches a JSON key spelled RAM,
 * since Gson uses field names as keys; any absent key stays null.
 */
package com.weltalin.app.objects;

/**
 * The "params" object of a device in the upgrade data: picture and main specifications.
 */
public class DeviceParams {
    private String imageURL;
    private String RAM;
    private String storage;
    private String battery;

    public String getImageURL() {
        return imageURL;
    }

    public String getRAM() {
        return RAM;
    }

    public String getStorage() {
        return storage;
    }

    public String getBattery() {
        return battery;
    }
}
