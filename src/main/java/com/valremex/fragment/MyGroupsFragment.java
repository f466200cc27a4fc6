/*
 * Lists the user's device groups page by page from the server, lets the user switch a whole group
 * on or off, and deletes groups after a confirmation dialog. Group pages are appended to one
 * shared list. The page and last_page fields track the next page to fetch, and firstList decides
 * whether the next response replaces the list. Switching a group posts the new state, then walks
 * the pages of that group's devices. For each device it publishes the desired on or off state over
 * the host activity's MQTT connection when the stored status is Connected, and after that it
 * reloads the groups from page one. A reload also happens on pull to refresh and on a
 * RefreshGroupEvent from the event bus.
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
import com.valremex.activity.GroupDetailsActivity;
import com.valremex.activity.MainActivity;
import com.valremex.adapter.MyGroupAdapter;
import com.valremex.models.Device;
import com.valremex.models.DeviceItems;
import com.valremex.models.Group;
import com.valremex.models.GroupItems;
import com.valremex.models.RefreshGroupEvent;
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
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    TextView no_data;

    MyGroupAdapter adapter;

    /**
     * The adapter is built on this same instance; responses add to it and deletes remove from it,
     * each followed by notifyDataSetChanged.
     */
    List<Group> list = new ArrayList<>();

    WebServices webServices;
    /**
     * Next page to request; starts at 1 and is set back to 1 by refreshList.
     */
    int page = 1;
    /**
     * Holds the server's total page count, so loading continues while page <= last_page.
     */
    int last_page;
    /**
     * When true, the next successful group response clears the list before adding, so during a
     * refresh the old items stay visible until new data arrives.
     */
    boolean firstList = true;
    /**
     * Parsed from preferences in onCreateView; it stays null if parsing fails.
     */
    User user;
    /**
     * Request code used when group details are opened from the host activity.
     */
    public static final int REFRESH_GROUP = 150;

    public MyGroupsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_group, container, false);
        ButterKnife.bind(this, view);

        try {
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webServices = new WebServices(getActivity());
        adapter = new MyGroupAdapter(getActivity(), list, this);
        recyclerView.setAdapter(adapter);
        adapter.setmRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GroupDetailsActivity.class);
                intent.putExtra("group", list.get(position));
                // Started through the activity, so the result with REFRESH_GROUP reaches the
                // activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, REFRESH_GROUP);
            }
        });
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first response last_page is still 0, so with page at 1 this check
                // fails and load-more sends no request.
                if (page <= last_page) {
                    getGroupsRequest();
                }
            }
        });

        getGroupsRequest();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network no request is made, and the spinner is stopped directly.
                if (Tools.isNetworkAvailable(getActivity()))
                    refreshList();
                else
                    swipeRefresh.setRefreshing(false);
            }
        });
        return view;
    }


    public void refreshList() {
        // Paging is reset but the current items are kept; the list is cleared only when the first
        // response succeeds.
        page = 1;
        firstList = true;
        getGroupsRequest();
    }

    private void getGroupsRequest() {
        // The URL carries the user id and the page value at send time; page advances only when a
        // response succeeds.
        webServices.getRequest(APIConfig.getAllGroups(user.getId(), page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                GroupItems object = Tools.getObject(response, GroupItems.class);
                // A response without success leaves the list and paging unchanged, but the
                // empty-state views below are still updated.
                if (object.getStatus().getSuccess()) {
                    // For example, totalPages 3 gives last_page 3. Pages 1 to 3 then advance page
                    // to 4, past the last page.
                    last_page = object.getPagination().getTotalPages();
                    if (page <= last_page)
                        page++;
                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }

                    // Items already present by Group.equals are skipped, so a page fetched twice
                    // adds no duplicates.
                    for (int i = 0; i < object.getItem().size(); i++) {
                        if (!list.contains(object.getItem().get(i)))
                            list.add(object.getItem().get(i));
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                // With no items the no-data text shows and the list becomes INVISIBLE, which keeps
                // its layout space.
                if (list.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    public void updateGroupStatus(final Group group, final boolean statusGroup) {
        // Form fields sent to the update endpoint are the group id, the user id and the new switch
        // state as true or false.
        Map<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(group.getId()));
        map.put("UserId", String.valueOf(user.getId()));
        map.put("IsSwitchOn", String.valueOf(statusGroup));

        webServices.postRequest(APIConfig.UPDATE_GROUP_STATUS, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // The server message is shown whether or not success is true; only a success
                    // goes on to push the state to the devices.
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    boolean success = status.optBoolean("success");
                    String message = status.optString("message");
                    Tools.ToastMessage(getActivity(), message);
                    if (success) {
                        getDevicesRequest(group.getId(), statusGroup, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject object = new JSONObject(error);
                    // optBoolean yields false when status is missing, so the message shows unless
                    // the error body says status is true.
                    if (!object.optBoolean("status")) {
                        Tools.ToastMessage(getActivity(), object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getDevicesRequest(final int groupId, final boolean status, final int page) {
        // Each page of the group's devices is fetched in turn, so every device gets the publish.
        webServices.getRequest(APIConfig.getAllDevicesGroup(user.getId(), groupId, page), false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                // The parameter page shadows the field, so walking device pages leaves the groups'
                // paging alone.
                DeviceItems object = Tools.getObject(response, DeviceItems.class);
                if (object.getStatus().getSuccess()) {
                    for (int i = 0; i < object.getItem().size(); i++) {
                        Device device = object.getItem().get(i);
                        // Produces, for example, {"state":{"desired":{"on":true,"pin":2}}} for a
                        // device on pin 2.
                        publishstatus("{\"state\":{\"desired\":{\"on\":" + status + ",\"pin\":"+ device.getpin() +"}}}", device.getCode());
                    }
                    // For example, with totalPages 2, page 1 requests page 2 and returns; page 2
                    // fails this check and falls through to refreshList.
                    if (page < object.getPagination().getTotalPages()) {
                        getDevicesRequest(groupId, status, page + 1);
                        return;
                    }
                }
                // The list is refreshed after the last page, or when a devices call fails.
                refreshList();
            }

            @Override
            public void onError(String error) {
                // A failed device request also reloads the groups, which ends the walk.
                refreshList();
            }
        });
    }


    public void publishstatus(String status, String deviceName) {
        System.out.println("Topicname "+deviceName);
        // Publishes only when the stored status is Connected; with no stored value the default
        // Reconnecting means nothing is sent and the call returns quietly. The host must be
        // MainActivity for the cast, and requireNonNull throws once the fragment is detached. The
        // topic is the device shadow update topic for the given code, and QOS0 sends at most once
        // with no acknowledgement.
        if (MainApplication.preferenceManager.getString("status", "Reconnecting").equals("Connected")) {
            ((MainActivity) Objects.requireNonNull(getActivity())).mqttManager.publishString(status, "$aws/things/" + deviceName + "/shadow/update",
                    AWSIotMqttQos.QOS0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped never reach onRefreshGroupEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshGroupEvent(RefreshGroupEvent event) {
        if (event.isRefresh())
            refreshList();
    }


    public void showConfirmRemoveGroup(final Group group, final int position) {
        // The dialog can be closed by back, by a touch outside it or by the cancel button; only
        // the confirm button leads to deleteGroup.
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
                // The dialog is dismissed before the request starts; deleteGroup reports the
                // outcome by toast.
                pDialog.dismissWithAnimation();
                deleteGroup(group, position);
            }
        });
        pDialog.showCancelButton(true);
        pDialog.showContentText(true);
        pDialog.setCancelText(getString(R.string.cancel));
        pDialog.setConfirmText(getString(R.string.confirm));
        pDialog.show();
    }


    /**
     * Removes the group on the server, then removes it from the local list.
     */
    void deleteGroup(final Group group, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(group.getId()));
        // Without a user no request is sent and nothing is shown.
        if (user == null)
            return;
        map.put("UserId", String.valueOf(user.getId()));
        webServices.postRequest(APIConfig.DELETE_GROUP, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    boolean success = status.optBoolean("success");
                    String message = status.optString("message");
                    // The message is shown for both outcomes, but the list changes only on
                    // success.
                    Tools.ToastMessage(getActivity(), message);
                    if (success) {
                        // Removed by id, as the list may have been refreshed since the dialog
                        // opened.
                        list.remove(group);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject object = new JSONObject(error);
                    // As in updateGroupStatus, a missing status counts as false and the message is
                    // shown.
                    if (!object.optBoolean("status")) {
                        Tools.ToastMessage(getActivity(), object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
