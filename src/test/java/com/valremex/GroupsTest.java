/*
 * Robolectric tests of the group screens: adding a group on tab 2, and the group list on tab 3
 * with its switch, timer and remove buttons. They also cover the four-page group details screen,
 * group timers, the device chooser, and paging across every group device list. Data is set up
 * through backend calls on a freshly reset backend, whose ids start at 1. Results are checked by
 * toasts, row counts, recorded broker publishes or direct backend queries.
 */
package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valremex.activity.AllDeviceActivity;
import com.valremex.activity.DeviceDetailsActivity;
import com.valremex.activity.GroupDetailsActivity;
import com.valremex.activity.GroupDetailsTimerActivity;
import com.valremex.activity.MainActivity;
import com.valremex.fragment.AddGroupFragment;
import com.valremex.fragment.AllDevicesGroupFragment;
import com.valremex.fragment.GroupDetailsFragment;
import com.valremex.fragment.MyGroupsFragment;
import com.valremex.fragment.SwitchAllDevicesGroupFragment;
import com.valremex.fragment.TimerAllDevicesGroupFragment;
import com.valremex.models.Group;
import com.valremex.models.GroupItems;
import com.valremex.utilities.Tools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GroupsTest extends AppTestBase {

    /** Group 1 "Kitchen" holding the two devices of code SW2-2001 (pins 1 and 2). */
    private Group kitchen() throws Exception {
        addDevices("SW2-2001", "Lamp,Fan");
        call("Group/addGroup?Name=Kitchen&UserId=1");
        // Device ids 1 and 2 are the two devices just added, since the backend was reset before
        // the test.
        call("Group/addGroupDevices?deviceIds=1,2&GroupId=1&UserId=1");
        return group();
    }

    private Group group() throws Exception {
        // Fetches the user's first group again from the server, so asserts see what was saved
        // rather than an earlier copy.
        return Tools.getObject(call("Group/getGroups?UserId=1&pageIndex=1&pageSize=20"), GroupItems.class).getItem().get(0);
    }

    private View tab(MainActivity main, int tab, Class<? extends android.support.v4.app.Fragment> page) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        // The wait covers the page's fragment being added and its view being created after the tab
        // changes.
        waitFor("page", () -> find(main, page) != null && find(main, page).getView() != null);
        return find(main, page).getView();
    }

    private <T extends Activity> T open(Class<T> type, String extra, Group group) {
        // Signs in first, as startMain does, then launches with the group as a serializable extra
        // under the given key.
        signIn();
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, group));
    }

    private void fillTimer(View screen, String endTime) {
        // The dates and start time are the same on every call and only the end time changes, so
        // each save can be told apart through SwitchOffTime.
        type(screen, R.id.start_date, "2026-12-20");
        type(screen, R.id.end_date, "2026-12-21");
        type(screen, R.id.start_time, "08:00:00");
        type(screen, R.id.end_time, endTime);
        screen.findViewById(R.id.save).performClick();
    }

    private boolean timerOneEndsAt(String time) {
        try {
            // Timer id 1 is the first timer created after the reset.
            return call("Timer/getTimerDetails?id=1").contains("\"SwitchOffTime\":\"" + time + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addAGroup() throws Exception {
        MainActivity main = startMain();
        View screen = tab(main, 2, AddGroupFragment.class);
        // An empty group name is refused with a toast.
        screen.findViewById(R.id.add_group).performClick();
        waitForToast(main.getString(R.string.error_group_name_empty));
        type(screen, R.id.group_name, "Kitchen");
        screen.findViewById(R.id.add_group).performClick();
        waitForToast("Group added");
        // A successful add clears the name field.
        assertEquals("", text(screen, R.id.group_name));
        assertEquals("Kitchen", group().getName());
    }

    @Test
    public void theGroupListOpensAGroupAndRemovesOne() throws Exception {
        Group kitchen = kitchen();
        call("Group/addGroup?Name=Garden&UserId=1");
        MainActivity main = startMain();
        View list = tab(main, 3, MyGroupsFragment.class);
        // Kitchen is at row 0 and Garden at row 1, in the order they were created.
        waitFor("two groups", () -> rows(list) == 2);
        row(list, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra is compared to the fixture with Group's equals.
        assertEquals(kitchen, details.getSerializableExtra("group"));

        // Removing row 1, Garden, through the confirm button leaves only Kitchen.
        row(list, 1).findViewById(R.id.remove_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForToast("Group deleted");
        assertEquals(1, rows(list));
        assertEquals("Kitchen", text(row(list, 0), R.id.group_name));
    }

    @Test
    public void switchingAGroupPublishesEachDeviceWithItsOwnPin() throws Exception {
        kitchen();
        MainActivity main = startMain();
        View list = tab(main, 3, MyGroupsFragment.class);
        waitFor("group", () -> rows(list) == 1);
        waitForConnected();
        // Toggling the group sends one update per member device, each with its own pin, and then
        // reloads the list.
        row(list, 0).findViewById(R.id.switch_group).performClick();
        waitForToast("Group status updated");
        String topic = "$aws/things/SW2-2001/shadow/update ";
        // Exactly two publishes, one per member device; the contains checks below tell them apart
        // by pin.
        waitFor("two publishes", () -> broker.published().size() == 2);
        assertTrue(broker.published().contains(topic + "{\"state\":{\"desired\":{\"on\":true,\"pin\":1}}}"));
        assertTrue(broker.published().contains(topic + "{\"state\":{\"desired\":{\"on\":true,\"pin\":2}}}"));
        // After the reload, the group switch shows on.
        waitFor("list reloaded", () -> ((CompoundButton) row(list, 0).findViewById(R.id.switch_group)).isChecked());
    }

    @Test
    public void groupDetailsShowsItsFourPagesAndRenamesTheGroup() throws Exception {
        GroupDetailsActivity details = open(GroupDetailsActivity.class, "group", kitchen());
        assertEquals("Kitchen", details.toolbar_title.getText().toString());
        // The details screen's bottom bar has four items, one for each page fragment found below.
        assertEquals(4, ((AHBottomNavigation) details.findViewById(R.id.bottom_navigation)).getItemsCount());

        View devices = find(details, AllDevicesGroupFragment.class).getView();
        waitFor("group devices", () -> rows(devices) == 2);
        // The add button starts the chooser for a result, and the captured intent is used below as
        // the chooser's finished reply.
        devices.findViewById(R.id.add_device).performClick();
        Intent add = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(AllDeviceActivity.class.getName(), add.getComponent().getClassName());

        View switches = find(details, SwitchAllDevicesGroupFragment.class).getView();
        waitFor("switch rows", () -> rows(switches) == 2);
        waitForConnected();
        // The switch page publishes per device the way the main list does, here for the second
        // device at pin 2.
        row(switches, 1).findViewById(R.id.switch_device).performClick();
        waitFor("publish", () -> broker.published().contains("$aws/things/SW2-2001/shadow/update {\"state\":{\"desired\":{\"on\":true,\"pin\":2}}}"));
        row(switches, 1).findViewById(R.id.switch_device).performClick();
        waitFor("second publish", () -> broker.published().contains("$aws/things/SW2-2001/shadow/update {\"state\":{\"desired\":{\"on\":false,\"pin\":2}}}"));

        View timerDevices = find(details, TimerAllDevicesGroupFragment.class).getView();
        waitFor("timer rows", () -> rows(timerDevices) == 2);
        // A row on the timer page opens that device's details.
        row(timerDevices, 0).performClick();
        assertEquals(DeviceDetailsActivity.class.getName(), shadowOf(details).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // REFRESH_DEVICES from adding devices reloads the three device lists.
        int before = backend.requests().size();
        // A RESULT_OK reply from the chooser must make each of the three device pages reload once,
        // so exactly three new requests.
        shadowOf(details).receiveResult(add, Activity.RESULT_OK, new Intent());
        waitFor("reloads", () -> backend.requests().size() - before == 3);

        View page = find(details, GroupDetailsFragment.class).getView();
        assertEquals("Kitchen", text(page, R.id.group_name));
        type(page, R.id.group_name, "Big kitchen");
        // Saving the name updates both the server and the activity's toolbar title.
        page.findViewById(R.id.edit).performClick();
        waitForToast("Group updated");
        assertEquals("Big kitchen", details.toolbar_title.getText().toString());
        assertEquals("Big kitchen", group().getName());
    }

    @Test
    public void aGroupTimerIsValidatedAddedLoadedUpdatedAndDeleted() throws Exception {
        Group kitchen = kitchen();
        View page = find(open(GroupDetailsActivity.class, "group", kitchen), GroupDetailsFragment.class).getView();
        // Removing when there is no timer yet is refused.
        page.findViewById(R.id.remove).performClick();
        waitForToast(page.getContext().getString(R.string.error_timer_empty));
        int[] fields = {R.id.start_date, R.id.end_date, R.id.start_time, R.id.end_time};
        int[] errors = {R.string.error_start_date_empty, R.string.error_end_date_empty, R.string.error_start_time_empty, R.string.error_end_time_empty};
        // Each save fails on the first empty field, in the order start date, end date, start time,
        // end time. Filling that field with "x" moves the next save on to the next error.
        for (int i = 0; i < fields.length; i++) {
            page.findViewById(R.id.save).performClick();
            waitForToast(page.getContext().getString(errors[i]));
            type(page, fields[i], "x");
        }
        // fillTimer overwrites the "x" placeholders with valid values.
        fillTimer(page, "20:30:00");
        waitForToast("Timer added");
        // Saving again updates the timer just added.
        fillTimer(page, "21:00:00");
        // Timer 1 is the one just added, so its new end time shows the second save updated it.
        waitFor("added timer updated", () -> timerOneEndsAt("21:00:00"));

        // Opened again, the group's timer fills the fields; saving now updates it.
        page = find(open(GroupDetailsActivity.class, "group", group()), GroupDetailsFragment.class).getView();
        // page is reassigned, so the lambda needs this copy that does not change.
        View loaded = page;
        waitFor("timer loaded", () -> "21:00:00".equals(text(loaded, R.id.end_time)));
        assertEquals("2026-12-20", text(page, R.id.start_date));
        assertEquals("2026-12-21", text(page, R.id.end_date));
        fillTimer(page, "22:00:00");
        waitFor("updated", () -> timerOneEndsAt("22:00:00"));
        // The update's answer refills the fields; it must arrive before the delete clears them.
        settle();

        // The confirmed delete clears the fields and sets the group's timer id back to 0.
        page.findViewById(R.id.remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForToast("Timer deleted");
        assertEquals("", text(page, R.id.start_date));
        assertEquals(0, group().getTimerId().intValue());
    }

    @Test
    public void chosenDevicesAreAddedToTheGroup() throws Exception {
        addDevices("SW3-3001", "a,b,c");
        call("Group/addGroup?Name=Kitchen&UserId=1");
        // The chooser lists the user's devices and adds the checked ones to the group passed under
        // GROUP.
        AllDeviceActivity choose = open(AllDeviceActivity.class, AllDeviceActivity.GROUP, group());
        View screen = choose.getWindow().getDecorView();
        // The three rows are the devices a, b and c.
        waitFor("devices", () -> rows(screen) == 3);
        choose.findViewById(R.id.add_device).performClick();
        // Adding with nothing checked is refused.
        waitForToast(choose.getString(R.string.error_selected_devices_empty));

        // Checking rows 0 and 2 chooses a and c and leaves out b.
        row(screen, 0).findViewById(R.id.check_device).performClick();
        row(screen, 2).findViewById(R.id.check_device).performClick();
        choose.findViewById(R.id.add_device).performClick();
        waitForToast("Devices added to group");
        // On success the chooser finishes with RESULT_OK.
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        String members = call("group/getDevices?UserId=1&GroupId=1&pageIndex=1&pageSize=20");
        assertTrue(members, members.contains("\"Title\":\"a\"") && members.contains("\"Title\":\"c\"") && !members.contains("\"Title\":\"b\""));
    }

    @Test
    public void everyPagedListLoadsItsLastPage() throws Exception {
        // 5 × 3 + 3 × 2 = 21 devices, and 21 groups below, so every list has a full page of 20 and
        // a last page of 1.
        for (int i = 1; i <= 5; i++) {
            addDevices("SW3-300" + i, "a,b,c");
        }
        for (int i = 1; i <= 3; i++) {
            addDevices("SW2-200" + i, "d,e");
        }
        // The ids 1 to 21 put every device into group 1.
        StringBuilder ids = new StringBuilder("1");
        for (int i = 2; i <= 21; i++) {
            ids.append(',').append(i);
        }
        for (int i = 1; i <= 21; i++) {
            call("Group/addGroup?Name=G" + i + "&UserId=1");
        }
        call("Group/addGroupDevices?deviceIds=" + ids + "&GroupId=1&UserId=1");

        // The lists are the group list, group 1's three device pages, and the chooser showing the
        // user's 21 devices.
        List<View> lists = new ArrayList<>();
        lists.add(tab(startMain(), 3, MyGroupsFragment.class));
        GroupDetailsActivity details = open(GroupDetailsActivity.class, "group", group());
        lists.add(find(details, AllDevicesGroupFragment.class).getView());
        lists.add(find(details, SwitchAllDevicesGroupFragment.class).getView());
        lists.add(find(details, TimerAllDevicesGroupFragment.class).getView());
        lists.add(open(AllDeviceActivity.class, AllDeviceActivity.GROUP, group()).getWindow().getDecorView());
        for (View list : lists) {
            waitFor("first page", () -> rows(list) == 20);
            dragToEnd(list);
            // Dragging to the end must load the 21st row.
            waitFor("last page", () -> rows(list) == 21);
        }
    }

    @Test
    public void theTimerButtonOpensTheGroupTimerScreen() throws Exception {
        kitchen();
        MainActivity main = startMain();
        View list = tab(main, 3, MyGroupsFragment.class);
        waitFor("group", () -> rows(list) == 1);
        // The timer button starts GroupDetailsTimerActivity for a result, and the test launches
        // that same intent to check the screen.
        row(list, 0).findViewById(R.id.timer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GroupDetailsTimerActivity.class.getName(), intent.getComponent().getClassName());

        GroupDetailsTimerActivity timer = launch(GroupDetailsTimerActivity.class, intent);
        View screen = timer.getWindow().getDecorView();
        assertEquals("Kitchen", text(screen, R.id.group_name));
        type(screen, R.id.group_name, "Pantry");
        // Renaming the group and saving its timer happen on this same screen.
        timer.findViewById(R.id.edit).performClick();
        waitForToast("Group updated");
        fillTimer(screen, "20:30:00");
        waitForToast("Timer added");
        assertEquals("Pantry", group().getName());
        // The first timer after the reset has id 1 and is linked to the group right away.
        assertEquals(1, group().getTimerId().intValue());
        // The timer just added can be removed at once.
        timer.findViewById(R.id.remove).performClick();
        // The delete is confirmed in the SweetAlert dialog without reopening the screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForToast("Timer deleted");
        assertEquals(0, group().getTimerId().intValue());
    }
}
