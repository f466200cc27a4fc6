/*
 * Plain data holder that Gson fills from JSON and writes back to it, mapping each PascalCase key
 * such as "SwitchOnDate" to a field through @SerializedName. @Expose only matters when the Gson
 * instance excludes fields without it, and all ten fields here carry it. Apart from id, every
 * field has a public getter and setter that read or write it directly, with no checks or
 * conversion.
 */
package com.valremex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timer {

    /**
     * This class offers no setter for id, so its value comes only from parsed JSON or stays null.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double (7
     * becomes 7.0), a string stays a String, and null stays null. Readers must check the type
     * before casting.
     */
    @SerializedName("DeviceId")
    @Expose
    private Object deviceId;
    /**
     * Boxed Integer fields stay null when their key is missing from the JSON, so unboxing one into
     * an int throws NullPointerException.
     */
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * Dates and times are kept exactly as the text in the JSON. Nothing here parses them or checks
     * their format, so any caller that needs a real date has to parse them itself.
     */
    @SerializedName("SwitchOffDate")
    @Expose
    private String switchOffDate;
    @SerializedName("SwitchOnDate")
    @Expose
    private String switchOnDate;
    @SerializedName("SwitchOnTime")
    @Expose
    private String switchOnTime;
    @SerializedName("SwitchOffTime")
    @Expose
    private String switchOffTime;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("DeviceName")
    @Expose
    private String deviceName;

    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @return
     * The groupId
     */
    public Integer getGroupId() {
        return groupId;
    }

    /**
     *
     * @param groupId
     * The GroupId
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     *
     * @return
     * The deviceId
     */
    public Object getDeviceId() {
        return deviceId;
    }

    /**
     *
     * @param deviceId
     * The DeviceId
     */
    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    /**
     *
     * @return
     * The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The UserId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     * The switchOffDate
     */
    public String getSwitchOffDate() {
        return switchOffDate;
    }

    /**
     *
     * @param switchOffDate
     * The SwitchOffDate
     */
    public void setSwitchOffDate(String switchOffDate) {
        this.switchOffDate = switchOffDate;
    }

    /**
     *
     * @return
     * The switchOnDate
     */
    public String getSwitchOnDate() {
        return switchOnDate;
    }

    /**
     *
     * @param switchOnDate
     * The SwitchOnDate
     */
    public void setSwitchOnDate(String switchOnDate) {
        this.switchOnDate = switchOnDate;
    }

    /**
     *
     * @return
     * The switchOnTime
     */
    public String getSwitchOnTime() {
        return switchOnTime;
    }

    /**
     *
     * @param switchOnTime
     * The SwitchOnTime
     */
    public void setSwitchOnTime(String switchOnTime) {
        this.switchOnTime = switchOnTime;
    }

    /**
     *
     * @return
     * The switchOffTime
     */
    public String getSwitchOffTime() {
        return switchOffTime;
    }

    /**
     *
     * @param switchOffTime
     * The SwitchOffTime
     */
    public void setSwitchOffTime(String switchOffTime) {
        this.switchOffTime = switchOffTime;
    }

    /**
     *
     * @return
     * The groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     *
     * @param groupName
     * The GroupName
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     *
     * @return
     * The deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     *
     * @param deviceName
     * The DeviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


}
