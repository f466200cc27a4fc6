/*
 * Holds a user as Gson reads it from the server, with id, name, mobile, email and the user's
 * devices.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Starts as an empty list, so when the UserDevices key is absent the getter returns an empty
     * list rather than null.
     */
    @SerializedName("UserDevices")
    @Expose
    private List<Device> userDevices = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public List<Device> getUserDevices() {
        return userDevices;
    }
}
