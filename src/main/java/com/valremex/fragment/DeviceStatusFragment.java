/*
 * Shows the signed-in user's devices as a paged list loaded from the server, and lets devices be
 * switched through their cloud shadow topic. onCreateView reads the saved user, sets up the
 * adapter with its click, load-more and swipe listeners, then fetches the first page; later pages
 * load as the adapter asks for more, and each response merges into the list the adapter displays.
 * A swipe, or a RefreshDeviceEvent received while the fragment is started, resets paging so the
 * next response replaces the list. Removing a device asks for confirmation, then posts a delete
 * request and drops the device from the list on success.
 */
package com.valremex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.valremex.R;
import com.valremex.activity.DeviceDetailsActivity;
import com.valremex.activity.MainActivity;
import com.valremex.adapter.DeviceStatusAdapter;
import com.valremex.models.Device;
import com.valremex.models.DeviceItems;
import com.valremex.models.RefreshDeviceEvent;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.OnItemClickListener;
import com.valremex.utilities.OnLoadMoreListener;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusFragment extends BaseFragment {

    /**
     * Request code for the details screen; it is started through the host activity, so the result
     * goes to that activity, not to this fragment.
     */
    public static final int REFRESH_DETAILS = 160;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    TextView no_data;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Read from saved preferences in onCreateView; its id is part of every list and delete
     * request.
     */
    User user;
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives.
     */
    int last_page;
    /**
     * Shared with the adapter, so each change here is followed by a notify call for the screen to
     * update.
     */
    List<Device> list = new ArrayList<>();
    DeviceStatusAdapter adapter;
    /**
     * Next page to request, starting at 1 and raised after each successful page.
     */
    int page = 1;
    WebServices webServices;
    /**
     * When true, the next successful response clears the list before adding items, so a refresh
     * replaces the list rather than appending to it.
     */
    boolean firstList = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_statuses, container, false);
        ButterKnife.bind(this, view);
        try {
            // A parse failure is only printed and leaves user unset.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = new WebServices(getActivity());
        adapter = new DeviceStatusAdapter(getActivity(), list, this);
        recyclerView.setAdapter(adapter);
        adapter.setmRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeviceDetailsActivity.class);
                // Sends the tapped device itself as an extra; the row position indexes the same
                // list that the adapter shows.
                intent.putExtra("device", list.get(position));
                getActivity().startActivityForResult(intent, REFRESH_DETAILS);
            }
        });
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads another page only while the next page number is within the known total;
                // before any success last_page is 0, so nothing more loads.
                if (page <= last_page) {
                    getDevicesRequest();
                }
            }
        });

        getDevicesRequest();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once, so it doesn't keep spinning
                // when no request is made.
                if (Tools.isNetworkAvailable(getActivity())) {
                    refreshList();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        return view;
    }

    /**
     * Rewinds to page 1 and marks the next result as a fresh list; the old items stay on screen
     * until that response arrives.
     */
    public void refreshList() {
        page = 1;
        firstList = true;
        getDevicesRequest();
    }

    private void getDevicesRequest() {
        webServices.getRequest(APIConfig.getAllDevices(user.getId(), page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                DeviceItems object = Tools.getObject(response, DeviceItems.class);
                // A failed status leaves the list and the page unchanged, but the empty-state
                // views below are still updated.
                if (object.getStatus().getSuccess()) {
                    // Example: total pages 3 gives last_page 3; pages 1 to 3 are fetched, page
                    // then rises to 4 and stops.
                    last_page = object.getPagination().getTotalPages();
                    if (page <= last_page) {
                        page++;
                    }
                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }
                    for (int i = 0; i < object.getItem().size(); i++) {
                        // Items already present by equals are skipped, so overlapping pages add no
                        // duplicates.
                        if (!list.contains(object.getItem().get(i))) {
                            list.add(object.getItem().get(i));
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs after every response, successful or not, so the empty message shows
                // whenever the list has no items.
                if (list.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String response) {

            }
        });
    }

    public void showDeviceStatus() {
        // Informational dialog whose only button closes it; that button is labelled with the
        // cancel string.
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(getString(R.string.device_status));
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setContentText(getString(R.string.msg_device_status));
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
            }
        });
        pDialog.showContentText(true);
        pDialog.setConfirmText(getString(R.string.cancel));
        pDialog.show();
    }

    /**
     * Asks before removing; only the confirm button calls deleteDevice, with the device and
     * position captured when the dialog opened.
     */
    public void showConfirmRemovedevice(final Device device, final int position) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.remove));
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setContentText(getString(R.string.msg_remove));
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
                deleteDevice(device, position);
            }
        });
        pDialog.showCancelButton(true);
        pDialog.showContentText(true);
        pDialog.setCancelText(getString(R.string.cancel));
        pDialog.setConfirmText(getString(R.string.confirm));
        pDialog.show();
    }

    void deleteDevice(final Device device, final int position) {
        // Posts an empty form to the delete endpoint built from the user id and the device id.
        webServices.postRequest(APIConfig.deleteDevice(user.getId(), device.getId()), new HashMap<String, String>(), false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    object = object.optJSONObject("Status");
                    boolean success = object.optBoolean("success");
                    String message = object.optString("message");
                    // The server's message is shown whether or not the removal succeeded.
                    Tools.ToastMessage(getActivity(), message);
                    if (success) {
                        // Removed by id, as the list may have changed since the dialog opened.
                        list.remove(device);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Error bodies are read for a top-level status flag; a message is shown when
                    // that flag is false or missing, as optBoolean then returns false.
                    boolean status = object.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateDeviceStatus(Device device, boolean on, int pin) {
        // For on=true and pin=2 this gives {"state":{"desired":{"on":true,"pin":2}}}, a shadow
        // update of the desired state.
        String message = "{\"state\":{\"desired\":{\"on\":" + on + ",\"pin\":" + pin + "}}}";
        // The local device is marked before publishing, so it shows the new state even when
        // nothing is sent.
        device.setIsSwitchOn(on);
        publishstatus(message, device.getCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so refresh events posted while the fragment
        // is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshDeviceEvent(RefreshDeviceEvent event) {
        if (event.isRefresh()) {
            refreshList();
        }
    }

    public void publishstatus(String message, String deviceCode) {
        String topicName = deviceCode;
        System.out.println("Topicname " + topicName);
        // For a device code ABC this gives $aws/things/ABC/shadow/update, the topic that updates
        // that device's shadow.
        final String topic = "$aws/things/" + topicName + "/shadow/" + "update";
        // Publishes only when the saved status is exactly Connected; otherwise, including when no
        // status is saved, the message is dropped.
        if (MainApplication.preferenceManager.getString("status", "Reconnecting").equals("Connected")) {
            ((MainActivity) getActivity()).mqttManager.publishString(message, topic, AWSIotMqttQos.QOS0);
        }
    }
}
