package com.weltalin.app.objects;

/**
 * One device the customer may upgrade to. It has the same JSON shape as CurrentDevice.
 */
public class UpgradeDevicesItem extends CurrentDevice {
}
