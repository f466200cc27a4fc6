/*
 * Robolectric tests of the device-adding screens against the local backend. They cover the
 * code-check page inside the main screen, where a checked code reveals one to three name fields,
 * and the add-device page opened from the menu. Each test drives the views through the AppTestBase
 * helpers, then checks the outcome by a toast, by which fields are visible, or by querying the
 * backend directly. The last test covers the printed form of the fragment's JSonMap.
 */
package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valremex.activity.MainActivity;
import com.valremex.fragment.AddDeviceFragment;
import com.valremex.fragment.checkDeviceFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AddDevicesTest extends AppTestBase {

    /**
     * Opens the main screen signed in and returns the view of its embedded code-check page.
     */
    private View checkScreen() {
        return find(startMain(), checkDeviceFragment.class).getView();
    }

    /**
     * Types the code and presses check. The answer arrives asynchronously, so callers wait
     * afterwards.
     */
    private void check(View screen, String code) {
        type(screen, R.id.device_code2, code);
        screen.findViewById(R.id.check_device2).performClick();
    }

    /**
     * True once the code field is gone and exactly count name fields exist. For count 2, name2
     * must be present and name3 absent; for count 1, both are absent.
     */
    private boolean namesShown(View screen, int count) {
        return screen.findViewById(R.id.device_code2) == null
                && (screen.findViewById(R.id.device_name3) != null) == (count == 3)
                && (screen.findViewById(R.id.device_name2) != null) == (count >= 2);
    }

    @Test
    public void aCheckedCodeAsksForAsManyNamesAsItsCountAndAddsThem() throws Exception {
        View screen = checkScreen();
        // Each case pairs a code with the number of name fields the screen is expected to ask for.
        String[][] cases = {{"SW1-1001", "1"}, {"SW2-2001", "2"}, {"SW3-3001", "3"}};
        for (String[] c : cases) {
            int count = Integer.parseInt(c[1]);
            check(screen, c[0]);
            waitFor(count + " name fields", () -> namesShown(screen, count));
            for (int i = 0; i < count; i++) {
                // The field is picked by index, so case 3 fills name1 to name3 with "SW3-3001
                // light 1" to "SW3-3001 light 3".
                type(screen, new int[]{R.id.device_name1, R.id.device_name2, R.id.device_name3}[i], c[0] + " light " + (i + 1));
            }
            screen.findViewById(R.id.add_device1).performClick();
            // The screen must be back at code entry before the next case checks its code on the
            // same view.
            waitFor("code entry again", () -> screen.findViewById(R.id.device_code2) != null);
        }
        String devices = call("Device/getDevices?UserId=1&pageIndex=1&pageSize=20");
        // Each name is stored as its own device whose pin is its position. So the third name of
        // SW3-3001 has pin 3, and it starts switched off.
        assertTrue(devices, devices.contains("\"Title\":\"SW3-3001 light 3\",\"Code\":\"SW3-3001\",\"IsSwitchOn\":false,\"Pin\":3"));
        assertTrue(devices, devices.contains("\"Title\":\"SW1-1001 light 1\",\"Code\":\"SW1-1001\",\"IsSwitchOn\":false,\"Pin\":1"));
    }

    @Test
    public void anInvalidCountIsToldAndResetGoesBackToCodeEntry() {
        View screen = checkScreen();
        check(screen, "SW4-4001");
        // For SW4-4001 the screen shows the invalid-count message and stays on code entry.
        waitForToast(screen.getContext().getString(R.string.unValid_Count));
        assertNotNull(screen.findViewById(R.id.device_code2));

        check(screen, "SW2-2002");
        waitFor("names", () -> namesShown(screen, 2));
        // Reset brings the code field back and hides the name fields at once, with no wait for the
        // server.
        screen.findViewById(R.id.reset_code).performClick();
        assertNotNull(screen.findViewById(R.id.device_code2));
        assertEquals(View.GONE, screen.findViewById(R.id.device_name1).getVisibility());
    }

    @Test
    public void emptyFieldsAndServerErrorsAreToasted() throws Exception {
        View screen = checkScreen();
        // An empty code is refused on the screen itself.
        check(screen, "");
        waitForToast(screen.getContext().getString(R.string.error_device_code_empty));
        check(screen, "NOPE-1");
        // This toast text is the backend's own error message, passed on through the WebServices
        // error path.
        waitForToast("Unknown device code");

        check(screen, "SW2-2003");
        waitFor("names", () -> namesShown(screen, 2));
        type(screen, R.id.device_name1, "Lamp");
        screen.findViewById(R.id.add_device1).performClick();
        // With name2 still empty the screen only shows the error; the request count below relies
        // on nothing being sent.
        waitForToast(screen.getContext().getString(R.string.error_device_name_empty));

        // Added elsewhere meanwhile: the server's refusal is shown and nothing is added twice.
        addDevices("SW2-2003", "x,y");
        type(screen, R.id.device_name2, "Fan");
        screen.findViewById(R.id.add_device1).performClick();
        waitForToast("Device already added");
        // The earlier click was refused on the screen, so exactly one request carried Lamp: the
        // one the server refused.
        assertEquals(1, backend.requests().stream().filter(r -> r.contains("titles=Lamp")).count());
    }

    @Test
    public void leavingThePageOrTheScreenBeforeTheCodeCheckAnswersIsSafe() {
        MainActivity main = startMain();
        check(find(main, checkDeviceFragment.class).getView(), "SW2-2001");
        // On the groups tab the pager drops this page's view.
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        // The test waits until the backend has seen the request, then settles, so the answer lands
        // after the page view is gone. The test passes if that raises nothing.
        waitFor("answer", () -> backend.requests().stream().anyMatch(r -> r.contains("DeviceMaster/addDevice")));
        settle();

        // This second screen is built without launch, so closeScreens does not track it. It is
        // destroyed right after its check is sent, before the answer arrives.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        check(find(screen.get(), checkDeviceFragment.class).getView(), "SW2-2002");
        screen.pause().stop().destroy();
        settle();
    }

    @Test
    public void addDeviceByNameAndCode() throws Exception {
        MainActivity main = startMain();
        // The menu item brings up the add-device page, which appears asynchronously, hence the
        // wait.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_add_device);
        waitFor("add device screen", () -> find(main, AddDeviceFragment.class) != null);
        View screen = find(main, AddDeviceFragment.class).getView();
        screen.findViewById(R.id.add_device).performClick();
        // The name is checked before the code, so with both empty only the name error shows.
        waitForToast(main.getString(R.string.error_device_name_empty));
        type(screen, R.id.device_name, "Heater");
        screen.findViewById(R.id.add_device).performClick();
        waitForToast(main.getString(R.string.error_device_code_empty));
        type(screen, R.id.device_code, "SW1-1004");
        screen.findViewById(R.id.add_device).performClick();
        waitForToast("Devices added");
        // A successful add clears the name field.
        assertEquals("", text(screen, R.id.device_name));
        assertTrue(call("Device/getDevices?UserId=1&pageIndex=1&pageSize=20").contains("\"Title\":\"Heater\""));
    }

    @Test
    public void jsonMapPrintsTheParamsAsJson() {
        Map<String, String> params = new checkDeviceFragment.JSonMap<>();
        params.put("code", "SW1-1001");
        params.put("titles", "[1,2]");
        // The expected text has the entries joined by ", ". The code value is quoted, while the
        // value "[1,2]" appears unquoted. An empty map prints as "{}".
        assertEquals("{\"code\":\"SW1-1001\", \"titles\":[1,2]}", params.toString());
        assertEquals("{}", new checkDeviceFragment.JSonMap<String, String>().toString());
    }
}
