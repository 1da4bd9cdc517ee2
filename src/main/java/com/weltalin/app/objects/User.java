/*
 * Mutable model of the signed-in customer, with a setter for every field. AppPrefs.setUser stores
 * it as one JSON string and getUser returns a blank User with all fields null when nothing was
 * stored.
 */
package com.weltalin.app.objects;

/**
 * The signed-in customer, kept in the prefs as JSON and written to the users database.
 */
public class User {
    private String id;
    private String name;
    private String email;
    /**
     * phone_number and phoneNumber are separate fields bound to separate JSON keys, so JSON may
     * fill either one; nothing in this class copies one into the other or keeps them equal.
     */
    private String phone_number;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String dateOfBirth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}
