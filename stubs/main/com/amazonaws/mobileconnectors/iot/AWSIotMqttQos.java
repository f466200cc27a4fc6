// Stand-in for the AWS IoT Android client (com.amazonaws:aws-android-sdk-iot is not served here):
// only the members the app calls. QoS levels map to Eclipse Paho QoS 0 and 1.
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0(0), QOS1(1);

    private final int value;

    AWSIotMqttQos(int value) {
        this.value = value;
    }

    /** The MQTT QoS number handed to Paho. */
    public int asInt() {
        return value;
    }
}
