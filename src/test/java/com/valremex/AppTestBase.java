/*
 * Before each test, the backend server and the MQTT broker are started and brought to a known
 * state. After each test, every screen opened through launch is destroyed and every queued Volley
 * request is cancelled. Tests sign in through stored preferences, set up or check data over HTTP
 * with call, and pump the main looper with waitFor until asynchronous answers have arrived. The
 * static helpers find fragments at any nesting depth, bring RecyclerView rows into existence and
 * read or set text fields by id.
 */
package com.valremex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valremex.activity.MainActivity;
import com.valremex.host.BackendServer;
import com.valremex.host.MqttBroker;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.MyVolley;
import com.valremex.utilities.TAGS;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Runs each test against the backend replacement and the in-process broker, both reset, and
 * closes the screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected MqttBroker broker;
    /**
     * Holds the controllers created by launch, which closeScreens destroys in the order they were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServers() {
        // reset and clear follow start, so each test begins from the seeded backend data and an
        // empty list of publishes.
        backend = BackendServer.start();
        backend.reset();
        broker = MqttBroker.start();
        broker.clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // A response still on its way would otherwise be delivered into the next test.
        MyVolley.getRequestQueue().cancelAll(request -> true);
    }

    /** Skips onboarding and stores the seeded user as sign-in does. */
    protected void signIn() {
        MainApplication.preferenceManager.putBoolean(TAGS.FIRST_TIME, false);
        // The stored user has Id 1, the UserId that every backend call in the tests uses.
        MainApplication.preferenceManager.addString(TAGS.USER,
                "{\"Id\":1,\"UserName\":\"demo\",\"Mobile\":\"+90 555 000 00 00\",\"Email\":\"demo@example.com\",\"UserDevices\":[{\"Id\":1}]}");
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume. Recording the controller lets
        // closeScreens destroy it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected MainActivity startMain() {
        signIn();
        return launch(MainActivity.class, null);
    }

    /** Calls the backend directly, to set up what a test starts from. */
    protected String call(String pathAndQuery) throws Exception {
        // The path is appended as given, without a leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        // Every call is a POST with its parameters in the query string.
        connection.setRequestMethod("POST");
        // For a status of 400 or more the body comes from the error stream, so server refusals
        // come back as text instead of an exception.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    protected void addDevices(String code, String titles) throws Exception {
        call("Device/addDeviceToUserWithTitlesAndroid?UserId=1&code=" + code + "&titles=" + titles);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The ten-second deadline uses wall-clock time, while idleFor below moves the looper's own
        // clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread tasks that are due and moves the looper clock on by 100 ms, so
            // delayed posts fire without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to finish work, and whatever they
                // post to the main looper runs on the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The last check either passes late or fails with the name of what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected void waitForToast(String text) {
        // Only the latest toast counts, so a test can still see an earlier toast's text until a
        // new toast appears.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitForConnected() {
        // The app records its MQTT state under TAGS.STATUS, and the publishing tests wait for
        // "Connected".
        waitFor("MQTT connection", () -> "Connected".equals(MainApplication.preferenceManager.getString(TAGS.STATUS, "")));
    }

    /** Lets requests and callbacks that might still come arrive, for checks that nothing came. */
    protected void settle() {
        // The condition turns true after half a second of wall time, so waitFor keeps pumping the
        // looper for that long.
        long end = System.currentTimeMillis() + 500;
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first: each fragment is checked, then its child fragments, before its next
     * sibling. Returns null when nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Scrolling only requests a layout, and layOut applies it now so a holder exists for the
        // position.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        // Measures at the list's current size exactly, so the layout pass keeps its bounds and
        // only places the children.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Drags the list to its end as a user would, its scroll state changing on the way. */
    protected static void dragToEnd(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // setScrollState is not public, hence the reflection. Scroll listeners see DRAGGING, then
        // the scroll, then IDLE.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        // An offset far beyond any content scrolls to the end of what is loaded.
        list.scrollBy(0, 1000000);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    protected static int rows(View root) {
        // Counts the adapter's items, including rows that are not laid out.
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
