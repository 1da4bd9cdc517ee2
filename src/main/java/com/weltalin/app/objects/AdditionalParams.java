/*
 * Gson model of a device's nested camera details; with no setters, its values only ever come from
 * parsed JSON, and a missing key leaves null.
 */
package com.weltalin.app.objects;

/**
 * The "additionalParams" object of a device in the upgrade data.
 */
public class AdditionalParams {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    /** Front and main camera descriptions, e.g. "8MP". */
    public static class Camera {
        private String front;
        private String main;

        public String getFront() {
            return front;
        }

        public String getMain() {
            return main;
        }
    }
}
