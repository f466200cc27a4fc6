package com.valremex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valremex.host.BackendServer;
import com.valremex.host.MqttBroker;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.TAGS;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against the backend replacement and the in-process broker, both reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected MqttBroker broker;

    @Before
    public void startServers() {
        backend = BackendServer.start();
        backend.reset();
        broker = MqttBroker.start();
        broker.clear();
    }

    /** Skips onboarding and stores the seeded user as sign-in would. */
    protected void signIn() {
        MainApplication.preferenceManager.putBoolean(TAGS.FIRST_TIME, false);
        MainApplication.preferenceManager.addString(TAGS.USER,
                "{\"Id\":1,\"UserName\":\"demo\",\"Mobile\":\"+90 555 000 00 00\",\"Email\":\"demo@example.com\",\"UserDevices\":[]}");
    }

    /** Runs the main looper until the condition holds, so Volley and MQTT callbacks arrive. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
