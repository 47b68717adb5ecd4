/*
 * Profile record filled in full by the six-argument constructor. Firebase serialises it through
 * the getters, whose names become the stored keys fullName, email, phone, imageURL, accessLevel
 * and uid; with no setters, only the constructor sets the values.
 */
package com.selvanix.westernhoneyflows.models;

/**
 * The profile that sign-up stores under Users/<uid>.
 */
public class UploadSignUp {
    private String fullName, email, phone, imageURL, accessLevel, uid;

    /**
     * Firebase needs a no-argument constructor to rebuild the object when a profile is read back.
     */
    public UploadSignUp() {}

    public UploadSignUp(String fullName, String email, String phone, String imageURL, String accessLevel, String uid) {
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.imageURL = imageURL;
        this.accessLevel = accessLevel;
        this.uid = uid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public String getUid() {
        return uid;
    }
}
