/*
 * Holds one device as Gson reads it from the server's JSON keys, with its id, title, code, switch
 * state and pin. Only the title and switch state can change after reading. Equality and hashing
 * use the id alone, so list lookups and removals match by id.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Code")
    @Expose
    private String code;
    /**
     * A missing IsSwitchOn key leaves false and a missing Pin leaves 0, since both are primitives.
     */
    @SerializedName("IsSwitchOn")
    @Expose
    private boolean isSwitchOn;
    @SerializedName("Pin")
    @Expose
    private int pin;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public boolean getIsSwitchOn() {
        return isSwitchOn;
    }

    public void setIsSwitchOn(boolean isSwitchOn) {
        this.isSwitchOn = isSwitchOn;
    }

    public int getpin() {
        return pin;
    }

    /**
     * Two devices are the same device when their ids match, so a page fetched twice adds no rows.
     */
    @Override
    public boolean equals(Object o) {
        // Titles and other fields are ignored; two devices with id 7 are equal, and a device whose
        // id is null matches no device.
        return o instanceof Device && id != null && id.equals(((Device) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
