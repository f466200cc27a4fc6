// Stand-in for the AWS IoT Android client (com.amazonaws:aws-android-sdk-iot is not served here):
// only the members the app calls; MQTT goes to Eclipse Paho at the broker URL in system property
// mqtt.url (default tcp://localhost:1883). The endpoint is kept but not dialled, and no AWS
// credentials are fetched.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import java.nio.charset.StandardCharsets;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class AWSIotMqttManager {

    private final String clientId;
    private final String endpoint;
    private volatile MqttAsyncClient client;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.clientId = clientId;
        this.endpoint = endpoint;
    }

    /** Connects asynchronously; the credentials provider is accepted but not used. */
    public void connect(AWSCredentialsProvider credentialsProvider,
                        final AWSIotMqttClientStatusCallback statusCallback) {
        statusCallback.onStatusChanged(AWSIotMqttClientStatus.Connecting, null);
        try {
            final MqttAsyncClient c = new MqttAsyncClient(
                    System.getProperty("mqtt.url", "tcp://localhost:1883"), clientId, new MemoryPersistence());
            client = c;
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    statusCallback.onStatusChanged(AWSIotMqttClientStatus.Connected, null);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    statusCallback.onStatusChanged(AWSIotMqttClientStatus.ConnectionLost, cause);
                    statusCallback.onStatusChanged(AWSIotMqttClientStatus.Reconnecting, null);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // Connected is reported by connectComplete.
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    statusCallback.onStatusChanged(AWSIotMqttClientStatus.ConnectionLost, exception);
                }
            });
        } catch (MqttException e) {
            statusCallback.onStatusChanged(AWSIotMqttClientStatus.ConnectionLost, e);
        }
    }

    /** Publishes the UTF-8 bytes of str, not retained. */
    public void publishString(String str, String topic, AWSIotMqttQos qos) {
        MqttAsyncClient c = client;
        // This throws when the client is not connected, unlike the AWS SDK manager, which by
        // default queues publishes while reconnecting and throws an AmazonClientException
        // otherwise.
        if (c == null || !c.isConnected()) {
            throw new IllegalStateException("Client is not connected");
        }
        try {
            c.publish(topic, str.getBytes(StandardCharsets.UTF_8), qos.asInt(), false);
        } catch (MqttException e) {
            throw new IllegalStateException("Publish failed: " + e.getMessage(), e);
        }
    }

    /** Disconnects (if connected) and closes the client quietly. */
    public boolean disconnect() {
        MqttAsyncClient c = client;
        client = null;
        if (c != null) {
            try {
                c.disconnect().waitForCompletion(5000);
            } catch (MqttException ignored) {
                // not connected, or the broker went away
            }
            try {
                c.close(true);
            } catch (MqttException ignored) {
                // already closed
            }
        }
        return true;
    }
}
