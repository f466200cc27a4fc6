package com.valremex.models;

/**
 * A device row that can be chosen, with the device's id kept beside it.
 */
public class DeviceObj {

    /**
     * Kept beside the device; equality and hashing use this id, not the device's own.
     */
    private Integer deviceId;
    private Device device;
    private boolean selected;

    public DeviceObj(Integer deviceId, Device device, boolean selected) {
        this.deviceId = deviceId;
        this.device = device;
        this.selected = selected;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rows are the same row when they hold the same device id.
     */
    @Override
    public boolean equals(Object o) {
        // A row with a null id equals no row, itself included.
        return o instanceof DeviceObj && deviceId != null && deviceId.equals(((DeviceObj) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }
}
