/*
 * Gson model of the customer's profile. Every field is a string as the server sent it, including
 * the date of birth and gender, and any key missing from the reply stays null.
 */
package com.weltalin.app.objects;

/**
 * Answer to the profile call.
 */
public class ProfileObject {
    private String firstname;
    private String lastname;
    private String phoneNumber;
    private String dateOfBirth;
    private String gender;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }
}
