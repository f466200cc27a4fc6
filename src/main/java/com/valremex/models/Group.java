/*
 * Holds one group as Gson reads it from the server's JSON, with its id, name, timer id and switch
 * state. Equality and hashing go by id only, and the class is Serializable so a Group can be put
 * in an Intent.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Group implements Serializable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * An Integer, so a group without a TimerId key keeps null here, unlike the switch state, which
     * defaults to false.
     */
    @SerializedName("TimerId")
    @Expose
    private Integer timerId;
    @SerializedName("IsSwitchOn")
    @Expose
    private boolean isSwitchOn;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getTimerId() {
        return timerId;
    }

    public void setTimerId(Integer timerId) {
        this.timerId = timerId;
    }

    public boolean getIsSwitchOn() {
        return isSwitchOn;
    }

    /**
     * Groups are the same group when their ids match, so a page fetched twice adds no rows.
     */
    @Override
    public boolean equals(Object o) {
        // Only ids count, and a group whose id is null matches no group.
        return o instanceof Group && id != null && id.equals(((Group) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
