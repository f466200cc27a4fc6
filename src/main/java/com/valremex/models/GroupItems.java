/*
 * Gson reads the status, pagination and group list from the Status, Pagination and Item keys.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of groups as the server answers it.
 */
public class GroupItems {

    @SerializedName("Status")
    @Expose
    private Status status;
    @SerializedName("Pagination")
    @Expose
    private Pagination pagination;
    /**
     * Left null when the answer has no Item key.
     */
    @SerializedName("Item")
    @Expose
    private List<Group> item;

    public Status getStatus() {
        return status;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<Group> getItem() {
        return item;
    }
}
