// Stand-in for the AWS IoT Android client (com.amazonaws:aws-android-sdk-iot is not served here):
// only the members the app calls. Connection status reports from AWSIotMqttManager.
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttClientStatusCallback {

    enum AWSIotMqttClientStatus { Connecting, Connected, ConnectionLost, Reconnecting }

    void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable);
}
