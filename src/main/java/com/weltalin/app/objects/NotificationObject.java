/*
 * Holds one notification, built through the constructor rather than setters, so every field except
 * read is fixed once made. Date and time are kept as strings; epoch is the only numeric time.
 * AppPrefs saves lists of these as JSON and reads them back, read flag included.
 */
package com.weltalin.app.objects;

/**
 * One notification of the notifications list. type is e.g. "general", "reminder" or "payment";
 * epoch is the time in milliseconds.
 */
public class NotificationObject {
    private String id;
    private String title;
    private String message;
    private String type;
    private String imageUrl;
    private String date;
    private String time;
    private String link;
    /**
     * The only field to compare or sort notifications by time, since date and time are plain text.
     */
    private long epoch;
    /**
     * Not a constructor argument, so every new notification starts unread; only setRead changes
     * it.
     */
    private boolean read;

    /**
     * Takes all nine values in a fixed order, and several neighbouring parameters are Strings, so
     * swapped arguments still compile; check the order against the parameter list when calling.
     */
    public NotificationObject(String id, String title, String message, String type, String imageUrl, String date, String time, String link, long epoch) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.type = type;
        this.imageUrl = imageUrl;
        this.date = date;
        this.time = time;
        this.link = link;
        this.epoch = epoch;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public long getEpoch() {
        return epoch;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
