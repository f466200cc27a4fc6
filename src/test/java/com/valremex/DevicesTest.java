/*
 * Robolectric tests of the main screen's device list and of the device details screen, with
 * devices set up through the backend first. They cover rows and the details intent, the empty
 * state, paging and refresh, the row switch publishing to the MQTT broker, removal through
 * confirmation dialogs, and renaming on the details screen. Publishes are checked against the
 * broker's recorded "topic payload" strings.
 */
package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.valremex.activity.DeviceDetailsActivity;
import com.valremex.activity.MainActivity;
import com.valremex.fragment.DeviceStatusFragment;
import com.valremex.models.Device;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.TAGS;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DevicesTest extends AppTestBase {

    private View deviceList(MainActivity main) {
        return find(main, DeviceStatusFragment.class).getView();
    }

    @Test
    public void listShowsTheDevicesAndARowOpensItsDetails() throws Exception {
        // One code with two titles becomes two devices, so the list shows two rows.
        addDevices("SW2-2001", "Lamp,Fan");
        MainActivity main = startMain();
        View list = deviceList(main);
        waitFor("two rows", () -> rows(list) == 2);
        // Rows follow the order the titles were given, so row 1 is Fan.
        assertEquals("Fan", text(row(list, 1), R.id.device_name));
        assertEquals("SW2-2001", text(row(list, 1), R.id.device_code));

        row(list, 1).performClick();
        // A row click starts details for a result and passes the whole Device as a serializable
        // extra.
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Fan", ((Device) details.getSerializableExtra("device")).getTitle());
    }

    @Test
    public void anEmptyListShowsTheNoDataText() {
        View list = deviceList(startMain());
        // No devices were set up, so the first page comes back empty.
        waitFor("no data", () -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pagingLoadsEveryPageOnceAndRefreshReplacesTheList() throws Exception {
        // Each round adds 3 + 2 devices, 25 in all: a full page of 20 and a second page of 5.
        for (int i = 1; i <= 5; i++) {
            addDevices("SW3-300" + i, "a" + i + ",b" + i + ",c" + i);
            addDevices("SW2-200" + i, "d" + i + ",e" + i);
        }
        MainActivity main = startMain();
        DeviceStatusFragment fragment = find(main, DeviceStatusFragment.class);
        View list = deviceList(main);
        waitFor("first page", () -> rows(list) == 20);
        // Reaching the end of the list asks for the next page, and after the last page nothing.
        dragToEnd(list);
        waitFor("second page", () -> rows(list) == 25);
        // This counts the page requests so far; the later drag must not add to it.
        long pages = backend.requests().stream().filter(r -> r.contains("getDevices")).count();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(0);
        dragToEnd(list);
        settle();
        // Reaching the end again after the last page sends no request.
        assertEquals(pages, backend.requests().stream().filter(r -> r.contains("getDevices")).count());
        assertEquals(25, rows(list));

        // A refresh replaces the list with the first page, and a second answer adds no duplicates.
        fragment.refreshList();
        fragment.refreshList();
        waitFor("first page again", () -> rows(list) == 20);
        settle();
        assertEquals(20, rows(list));
    }

    @Test
    public void theSwitchPublishesTheDevicePinOnlyWhileConnected() throws Exception {
        addDevices("SW2-2002", "Lamp,Fan");
        MainActivity main = startMain();
        View list = deviceList(main);
        waitFor("rows", () -> rows(list) == 2);
        // The switch publishes only while connected, so the test waits for the broker connection
        // first.
        waitForConnected();
        row(list, 1).findViewById(R.id.switch_device).performClick();
        // Fan is the code's second device, so its pin is 2, and the topic carries the device code.
        waitFor("publish", () -> broker.published().contains("$aws/things/SW2-2002/shadow/update {\"state\":{\"desired\":{\"on\":true,\"pin\":2}}}"));
        // A row bound again shows the state the user left it in, and a second tap sends off.
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().notifyItemChanged(1);
        assertTrue(((CompoundButton) row(list, 1).findViewById(R.id.switch_device)).isChecked());
        row(list, 1).findViewById(R.id.switch_device).performClick();
        waitFor("second publish", () -> broker.published().contains("$aws/things/SW2-2002/shadow/update {\"state\":{\"desired\":{\"on\":false,\"pin\":2}}}"));

        // Any status other than "Connected" must keep the switch from publishing.
        MainApplication.preferenceManager.addString(TAGS.STATUS, "Reconnecting");
        row(list, 0).findViewById(R.id.switch_device).performClick();
        settle();
        // Only the two publishes made while connected are recorded.
        assertEquals(2, broker.published().size());
    }

    @Test
    public void removingAsksFirstAndTheStatusIconExplains() throws Exception {
        addDevices("SW1-1001", "Lamp");
        MainActivity main = startMain();
        View list = deviceList(main);
        waitFor("row", () -> rows(list) == 1);

        row(list, 0).findViewById(R.id.device_status).performClick();
        // Tapping the status icon opens a SweetAlert dialog with an explanation.
        assertEquals(main.getString(R.string.msg_device_status), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        row(list, 0).findViewById(R.id.remove_device).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirmation keeps the device both on the list and on the server.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        settle();
        assertEquals(1, rows(list));

        row(list, 0).findViewById(R.id.remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor("removed", () -> rows(list) == 0);
        // The confirmed removal deletes the device on the server too, whose list is now empty.
        assertTrue(call("Device/getDevices?UserId=1&pageIndex=1&pageSize=20").contains("\"Item\":[]"));

        // A device the server no longer has: its error message is shown.
        addDevices("SW1-1002", "Fan");
        // The refresh loads the newly added device, which has id 2 on this backend.
        find(main, DeviceStatusFragment.class).refreshList();
        waitFor("row", () -> rows(list) == 1);
        // Deleting it directly on the server makes the screen's next removal fail there.
        call("Device/deleteDevice?UserId=1&DeviceId=2");
        row(list, 0).findViewById(R.id.remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForToast("Device not found");
        // The failed removal keeps the row.
        assertEquals(1, rows(list));
    }

    @Test
    public void detailsRenameTheDeviceAndGoBackWithResultOk() throws Exception {
        addDevices("SW1-1003", "Lamp");
        signIn();
        String json = call("Device/getDevices?UserId=1&pageIndex=1&pageSize=20");
        // Reads the device the way the list does, through Tools.getObject into DeviceItems, and
        // hands it to the details screen.
        Device device = com.valremex.utilities.Tools.getObject(json, com.valremex.models.DeviceItems.class).getItem().get(0);
        DeviceDetailsActivity details = launch(DeviceDetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeviceDetailsActivity.class).putExtra("device", device));
        View screen = details.getWindow().getDecorView();
        assertEquals("Lamp", text(screen, R.id.device_name));
        assertEquals("SW1-1003", text(screen, R.id.device_code));
        // A device that was just added starts off.
        assertEquals("Off", text(screen, R.id.device_state));

        type(screen, R.id.device_name, "");
        // An empty name is refused before any request is sent.
        details.findViewById(R.id.edit).performClick();
        waitForToast(details.getString(R.string.error_device_name_empty));

        type(screen, R.id.device_name, "Desk lamp");
        details.findViewById(R.id.edit).performClick();
        // The rename is confirmed on the server by polling until its list contains the new name.
        waitFor("renamed", () -> {
            try {
                return call("Device/getDevices?UserId=1&pageIndex=1&pageSize=20").contains("Desk lamp");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Back sets RESULT_OK, and the activity is not yet destroyed right after the call.
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertFalse(details.isDestroyed());
    }
}
