/*
 * Shows a group's devices in a paged list and sends switch changes to a device over MQTT.
 * onCreateView loads the stored user, wires the adapter, load-more and pull-to-refresh, then calls
 * refreshList, which resets paging state before getDevicesRequest fetches a page. Each successful
 * response moves last_page and page forward, replaces the list only on the first page after a
 * reset, appends unseen devices and switches between the empty text and the list. setGroup must
 * run before the view is created, or the first request returns without fetching. The adapter is
 * handed this fragment, and updateDeviceStatus builds a shadow update that publishstatus sends.
 */
package com.valremex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.valremex.R;
import com.valremex.activity.GroupDetailsActivity;
import com.valremex.adapter.SwitchAllDevicesGroupAdapter;
import com.valremex.models.Device;
import com.valremex.models.DeviceItems;
import com.valremex.models.Group;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.OnLoadMoreListener;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SwitchAllDevicesGroupFragment extends BaseFragment {

    public static final int REFRESH_DEVICES = 170;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.no_data)
    TextView no_data;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.add_device)
    Button add_device;

    User user;
    WebServices webServices;
    Group group;

    /**
     * Next page to request; starts at 1, is reset to 1 by refreshList and is advanced after each
     * successful response while it is not past last_page.
     */
    int page = 1;
    /**
     * Last page number that may still be requested, set from the response as total pages.
     */
    int last_page;
    /**
     * True from a reset until the next successful response, which then replaces the list contents
     * instead of appending to them.
     */
    boolean firstList = true;

    /**
     * The adapter is given this same list instance, so changes made here show once
     * notifyDataSetChanged is called.
     */
    List<Device> list = new ArrayList<>();

    /**
     * Group whose devices are requested; while it is null, getDevicesRequest does nothing.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    SwitchAllDevicesGroupAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_device, container, false);
        ButterKnife.bind(this, view);

        try {
            // Any exception while reading the stored user is only printed, and user keeps its
            // previous value.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webServices = new WebServices(getActivity());

        adapter = new SwitchAllDevicesGroupAdapter(getActivity(), list, SwitchAllDevicesGroupFragment.this);
        recyclerView.setAdapter(adapter);

        adapter.setmRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first response last_page is 0, so page 1 (greater than 0) is never
                // requested from here; only refreshList starts the first fetch.
                if (page <= last_page) {
                    getDevicesRequest();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once and no request is sent.
                if (Tools.isNetworkAvailable(getActivity()))
                    refreshList();
                else swipeRefresh.setRefreshing(false);
            }
        });

        // The shared fragment_all_device layout has an add button, which this screen hides.
        add_device.setVisibility(View.GONE);

        refreshList();

        return view;
    }

    public void refreshList() {
        // Both resets are needed: page restarts the paging, and firstList makes the next response
        // replace the old rows rather than add to them.
        page = 1;
        firstList = true;
        getDevicesRequest();
    }

    private void getDevicesRequest() {
        if (group == null) return;
        webServices.getRequest(APIConfig.getAllDevicesGroup(this.user.getId(), group.getId(), page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String json) {
                final DeviceItems res = Tools.getObject(json, DeviceItems.class);
                // On a failed status the list is left unchanged, but the empty-state check below
                // still runs.
                if (res.getStatus().getSuccess()) {
                    // Example: with 3 total pages, last_page is 3, so page climbs from 1 to at
                    // most 4 and load-more stops after that.
                    last_page = res.getPagination().getTotalPages();

                    if (page <= last_page) {
                        page++;
                    }

                    // Clearing here rather than in refreshList keeps the old rows on screen until
                    // new data arrives.
                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }

                    for (int i = 0; i < res.getItem().size(); i++) {
                        // contains uses Device.equals, so a device already in the list, for
                        // example one returned again on a later page, is not added twice.
                        if (!list.contains(res.getItem().get(i)))
                            list.add(res.getItem().get(i));
                    }

                    if (adapter !=null) adapter.notifyDataSetChanged();
                }

                // Runs whether or not the status was successful, so the empty text reflects the
                // list as it now stands.
                if (list.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // Errors are ignored; the list and views stay as they were.
            @Override
            public void onError(String response) {

            }
        });
    }

    public void updateDeviceStatus(Device device, boolean onStatus, int pin) {
        // Example: onStatus true and pin 2 give {"state":{"desired":{"on":true,"pin":2}}}.
        String result = "{\"state\":{\"desired\":{\"on\":" + onStatus + ",\"pin\":" + pin + "}}}";
        // The local model is updated before publishing, even if publishstatus then sends nothing.
        device.setIsSwitchOn(onStatus);

        publishstatus(result, device.getCode());

    }

    public void publishstatus(String result, String topicName) {
        System.out.println("Topicname " + topicName);
        // Sends only when the stored status is exactly "Connected" (unset reads as
        // "Reconnecting"); the host activity is cast to GroupDetailsActivity, and the payload goes
        // to that device code's shadow update topic with QOS0, at most once.
        if (MainApplication.preferenceManager.getString("status", "Reconnecting").equals("Connected")) {
            ((GroupDetailsActivity) Objects.requireNonNull(getActivity())).awsIotMqttManager.publishString(result, "$aws/things/" + topicName + "/shadow/update", AWSIotMqttQos.QOS0);
        }
    }
}
