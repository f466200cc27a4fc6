/*
 * Central place for the backend's parameter names and request addresses. The string constants give
 * the JSON and query keys. The fixed endpoint URLs are built once from URL_BASE when the class
 * loads, and the static methods build URLs with query strings from their arguments by plain
 * concatenation. The last block holds keystore and AWS IoT settings, and BaseActivity.connectMqtt
 * reads the endpoint, the Cognito pool id and the region from it.
 */
package com.valremex.utilities;

import com.amazonaws.regions.Regions;

public class APIConfig {

    /**
     * Package-private, so only classes in com.valremex.utilities can read these, as with
     * REGISTER_API and RESET_API.
     */
    static final String Mobile = "Mobile";
    static final String Email = "Email";
    public static final String USER_NAME = "UserName";
    public static final String PASSWORD = "Password";
    public static final String USER_ID = "UserId";
    public static final String DEVICE_ID = "DeviceId";
    public static final String ON_DATE = "SwitchOnDate";
    public static final String CODE = "code";
    public static final String IS_SWITCH_ON = "IsSwitchOn";


    public static final String GROUP_ID = "GroupId";
    public static final String ID = "Id";
    public static final String NAME = "Name";
    public static final String OFF_DATE = "SwitchOffDate";
    public static final String OFF_TIME = "SwitchOffTime";

    public static final String ON_TIME = "SwitchOnTime";
    public static final String TITLE = "titles";

    // The system property api.url points the app at another backend, such as the replacement on this machine.
    private static final String URL_BASE = System.getProperty("api.url", "https://api-host.example/api/");

    public static final String LOGIN = URL_BASE + "User/Login";
    static final String REGISTER_API = URL_BASE + "User/addUser" ;
    static final String RESET_API = URL_BASE + "User/forgetPassword" ;
    public static final String ADD_GROUP = URL_BASE + "Group/addGroup" ;
    public static final String UPDATE_GROUP = URL_BASE + "Group/updateGroup" ;
    public static final String UPDATE_GROUP_STATUS = URL_BASE + "Group/updateGroupStatus" ;

    public static final String DELETE_GROUP = URL_BASE + "Group/deleteGroup" ;
    public static final String UPDATE_DEVICE = URL_BASE + "Device/updateDevice" ;
    public static final String ADD_TIMER = URL_BASE + "Timer/addTimer" ;
    public static final String UPDATE_TIMER = URL_BASE + "Timer/updateTimer" ;
    public static final String DELETE_TIMER = URL_BASE + "Timer/deleteTimer" ;


    /**
     * Unlike the other builders, this one uses the literal lowercase key "id", not the ID constant
     * "Id".
     */
    public static String getTimer(int timerId) {
        return URL_BASE + "Timer/getTimerDetails?" + "id=" + timerId;
    }

    public static String addDevice(int userId) {
        return URL_BASE + "Device/addDeviceToUserWithTitlesAndroid?" + USER_ID + "=" + userId;
    }
    public static String checkDeviceCode(int userId) {
        return URL_BASE + "DeviceMaster/addDevice?" + USER_ID + "=" + userId;
    }

    public static String deleteDevice(int userId,int deviceId) {
        return URL_BASE + "Device/deleteDevice?" + USER_ID + "=" + userId+
                "&"+DEVICE_ID+"="+deviceId;
    }

    /**
     * Values are joined as given with no URL encoding, and the boolean prints as true or false.
     * Example: userId 5, code "AB12", status true and pin 42 give URL_BASE +
     * "Device/updateDeviceStatusByCode?UserId=5&Code=AB12&pin=42&IsSwitchOn=true".
     */
    public static String updateDeviceStatus(int userId, String code, boolean status, int pin) {
        return URL_BASE + "Device/updateDeviceStatusByCode?" + USER_ID + "=" +
                userId + "&Code=" + code +
                "&pin="+pin +
                "&" + IS_SWITCH_ON + "=" +
                status;
    }
    public static String updateDeviceStatusOnline(int userId, String code, boolean status ) {
        return URL_BASE + "Device/updateDeviceStatusOnline?" + USER_ID + "=" +
                userId + "&Code=" + code +
                "&online="+status ;
    }

    /**
     * devices goes in unchanged, so the caller must already have put the list of ids into the form
     * the server expects.
     */
    public static String addDeviceToGroup(String devices, int groupId, int userId) {
        return URL_BASE + "Group/addGroupDevices?" + "deviceIds" + "=" +
                devices + "&" + GROUP_ID + "=" + groupId +
                "&" + USER_ID + "=" + userId;
    }

    /**
     * Page size is fixed at 20 here and in both device listings, so callers move through pages by
     * pageIndex alone.
     */
    public static String getAllGroups(int userId, int pageIndex) {
        return URL_BASE + "Group/getGroups?" + USER_ID + "=" + userId +
                "&" + "pageIndex" + "=" + pageIndex + "&pageSize=20";
    }

    public static String getAllDevices(int userId, int pageIndex) {
        return URL_BASE + "Device/getDevices?" + USER_ID + "=" + userId +
                "&" + "pageIndex" + "=" + pageIndex + "&pageSize=20";
    }
    public static String getAllDevicesGroup(int userId,int groupId, int pageIndex) {
        return URL_BASE + "group/getDevices?" + USER_ID + "=" + userId +
                "&" + GROUP_ID + "=" + groupId+ "&" + "pageIndex" + "=" +
                pageIndex + "&pageSize=20";
    }

    public static final String KEYSTORE_NAME = "iot_keystore";
    public static final String KEYSTORE_PASSWORD = "password";
    public static final String CERTIFICATE_ID = "default";

    // --> Replace the below constants with your configuration
    //
    // Customer specific IoT endpoint
    // AWS Iot CLI describe-endpoint call returns: XXXXXXXXXX.iot.<region>.amazonaws.com
    public static final String CUSTOMER_SPECIFIC_ENDPOINT = "YOUR_ENDPOINT_PREFIX-ats.iot.eu-west-1.amazonaws.com";


    /**
     * BaseActivity.connectMqtt passes this with MY_REGION to the Cognito credentials provider, so
     * the pool must be in that region. The endpoint above names the same region, eu-west-1.
     */
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";

    // Region of AWS IoT
    public static final Regions MY_REGION = Regions.EU_WEST_1;

    public static final String AWS_IOT_POLICY_NAME = "androidIOTpolicy";

}
