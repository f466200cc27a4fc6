/*
 * Gson fills the status, pagination and device list from the keys Status, Pagination and Item.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of devices as the server answers it.
 */
public class DeviceItems {

    @SerializedName("Status")
    @Expose
    private Status status;
    @SerializedName("Pagination")
    @Expose
    private Pagination pagination;
    /**
     * Null when the answer has no Item key, rather than an empty list.
     */
    @SerializedName("Item")
    @Expose
    private List<Device> item;

    public Status getStatus() {
        return status;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<Device> getItem() {
        return item;
    }
}
