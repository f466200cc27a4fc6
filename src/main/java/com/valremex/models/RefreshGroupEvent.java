/*
 * Holds one boolean set by the only constructor, so the false initializer never shows; isRefresh
 * reads it back.
 */
package com.valremex.models;

public class RefreshGroupEvent {
    private boolean refresh=false;

    public RefreshGroupEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
