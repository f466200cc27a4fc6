/*
 * Carries the total page count read from the TotalPages key.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {

    @SerializedName("TotalPages")
    @Expose
    private Integer totalPages;

    public Integer getTotalPages() {
        return totalPages;
    }
}
