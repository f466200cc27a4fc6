// Stand-in for AWS IoT Core: an in-process Moquette MQTT broker on this machine, started by tests
// and the start command. Listens on 127.0.0.1 at a free port, anonymous, in memory only (no files,
// no websocket, no telemetry), and records every PUBLISH it receives as "topic payload".
package com.valremex.host;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class MqttBroker {

    private static MqttBroker instance;

    private final String url;
    private final Server server = new Server();
    private final List<String> published = new ArrayList<>();

    private MqttBroker(String url) {
        this.url = url;
    }

    /** Starts the broker once per class loader and points system property mqtt.url at it. */
    public static synchronized MqttBroker start() {
        if (instance != null) {
            return instance;
        }
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Properties props = new Properties();
            // Plain TCP without TLS, unlike AWS IoT Core, which accepts MQTT connections only over
            // TLS.
            props.setProperty("host", "127.0.0.1");
            props.setProperty("port", String.valueOf(port));
            props.setProperty("websocket_port", "disabled");
            props.setProperty("allow_anonymous", "true");
            props.setProperty("persistence_enabled", "false");
            props.setProperty("telemetry_enabled", "false");
            final MqttBroker broker = new MqttBroker("tcp://127.0.0.1:" + port);
            InterceptHandler recorder = new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "valremex-recorder";
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }

                @Override
                public void onPublish(InterceptPublishMessage msg) {
                    try {
                        String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                        synchronized (broker) {
                            broker.published.add(msg.getTopicName() + " " + payload);
                        }
                    } finally {
                        msg.getPayload().release(); // Moquette hands each handler a retained duplicate
                    }
                }
            };
            broker.server.startServer(new MemoryConfig(props), Collections.singletonList(recorder));
            System.setProperty("mqtt.url", broker.url);
            instance = broker;
            return broker;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    /** What clients have published so far, as "topic payload" (recorded asynchronously). */
    public synchronized List<String> published() {
        return new ArrayList<>(published);
    }

    public synchronized void clear() {
        published.clear();
    }
}
