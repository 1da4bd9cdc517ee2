/*
 * Gson model of the service-down notice. A missing serviceDown key reads as false. The field
 * title_description keeps its underscore because it must match the JSON key.
 */
package com.weltalin.app.objects;

/**
 * The service-down notice (remote config "service_down"): whether the service is down, and the
 * category, title and description the home screen's notice shows.
 */
public class ServiceDownObject {
    private boolean serviceDown;
    private String category;
    private String title;
    private String title_description;

    public boolean getServiceDown() {
        return serviceDown;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_description() {
        return title_description;
    }
}
