/*
 * Lists one group's devices, page by page. onCreateView asks for page 1, the adapter's load-more
 * hook asks for the next page while pages remain, and swipe-to-refresh goes back to page 1,
 * marking the next reply to replace the list. Each successful reply adds devices not already
 * listed and moves the page counter, and every reply switches between the list and the empty-state
 * text. The add button opens AllDeviceActivity with the group, started from the hosting activity
 * with REFRESH_DEVICES.
 */
package com.valremex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.activity.AllDeviceActivity;
import com.valremex.adapter.AllDevicesGroupAdapter;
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

public class AllDevicesGroupFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.add_device)
    Button add_device;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.no_data)
    TextView no_data;


    AllDevicesGroupAdapter adapter;

    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<Device> list = new ArrayList<>();

    /**
     * page is the next 1-based page to request; last_page is the total from the latest successful
     * reply and is 0 until the first one.
     */
    int page = 1, last_page;
    /**
     * True means the next successful reply replaces the list rather than adding to it.
     */
    boolean firstList = true;

    User user;
    WebServices webServices;
    Group group;
    /**
     * The activity is started through getActivity(), so this request code is delivered to the
     * hosting activity's onActivityResult, not to this fragment.
     */
    public static final int REFRESH_DEVICES = 170;
    /**
     * Must be called before the view is created; with no group, every load returns without a
     * request.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = inflater
                .inflate(R.layout.fragment_all_device, container, false);

        ButterKnife.bind(this,view);



        try {
            user = Tools.getObject(MainApplication.preferenceManager.getString("user",""),User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webServices = new WebServices(getActivity());
        adapter = new AllDevicesGroupAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        // Called after setAdapter, and it needs a linear layout manager already on the
        // RecyclerView.
        adapter.setmRecyclerView(recyclerView);


        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first successful reply last_page is 0, so scrolling to the end loads
                // nothing.
                if (page <= last_page) {
                    getDevicesRequest();
                }
            }
        });
        getDevicesRequest();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once and the list is left as it is.
                if (Tools.isNetworkAvailable(getActivity()))
                    refreshList();
                else
                    swipeRefresh.setRefreshing(false);
            }
        });

        add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AllDeviceActivity.class);
                i.putExtra("group",group);
                getActivity().startActivityForResult(i,REFRESH_DEVICES);
            }
        });

        return view;
    }

    /**
     * The old rows stay on screen until the page-1 reply arrives, because clearing happens in the
     * reply handler.
     */
    public void refreshList() {
        page = 1;
        firstList = true;
        getDevicesRequest();
    }
    private void getDevicesRequest() {
        if(group == null)
            return;
        webServices.getRequest(APIConfig.getAllDevicesGroup(user.getId().intValue(),group.getId().intValue(),page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                DeviceItems deviceItems = Tools.getObject(response, DeviceItems.class);

                // An unsuccessful status leaves the list and the page counter unchanged.
                if (deviceItems.getStatus().getSuccess()) {

                    // Pages start at 1 here, so last_page is the total; for example, 3 total pages
                    // gives last_page 3, and page stops increasing at 4.
                    last_page = deviceItems.getPagination().getTotalPages().intValue();
                    if (page <= last_page) {
                        page++;
                    }

                    // Clearing here, not in refreshList, swaps old rows for new ones in a single
                    // update.
                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }

                    for (int i = 0; i < deviceItems.getItem().size(); i++) {
                        // contains uses Device.equals, so a device already in the list, for
                        // example one repeated on the next page, is not added twice.
                        if (!list.contains(deviceItems.getItem().get(i)))
                            list.add(deviceItems.getItem().get(i));
                    }

                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }

                // Runs after unsuccessful replies too, so the empty-state text reflects whatever
                // the list holds.
                if (list.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // Errors are ignored and page does not move, so the next load-more asks for the same
            // page again.
            @Override
            public void onError(String response) {
            }
        });

    }
}
