/*
 * A server answer holding a status and a single Timer under Item, without any pagination.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimerItems {

    @SerializedName("Status")
    @Expose
    private Status status;
    @SerializedName("Item")
    @Expose
    private Timer item;

    public Status getStatus() {
        return status;
    }

    public Timer getItem() {
        return item;
    }
}
