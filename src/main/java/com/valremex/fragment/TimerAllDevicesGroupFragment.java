/*
 * Lists a group's devices page by page, and tapping one opens DeviceDetailsActivity. onCreateView
 * loads the stored user, wires the adapter's click and load-more callbacks and pull-to-refresh,
 * then calls refreshList to reset paging and fetch page 1. getDevicesRequest keeps page, last_page
 * and firstList in step with each successful response, appending only devices not already listed
 * and toggling the empty text. setGroup has to be called before the view is created, otherwise
 * nothing is fetched until a later refresh.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.activity.DeviceDetailsActivity;
import com.valremex.adapter.AllDevicesGroupAdapter;
import com.valremex.models.Device;
import com.valremex.models.DeviceItems;
import com.valremex.models.Group;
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
import java.util.List;

public class TimerAllDevicesGroupFragment extends BaseFragment {

    /**
     * Request code passed to the host activity's startActivityForResult, so the result comes back
     * to that activity rather than to this fragment.
     */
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
     * Next page to fetch; refreshList sets it to 1, and each successful response moves it up by
     * one until it passes last_page.
     */
    int page = 1;
    /**
     * Last page number that may be requested, equal to total pages.
     */
    int last_page;
    /**
     * Marks that the next successful response is the first after a reset and must replace the old
     * rows.
     */
    boolean firstList = true;

    /**
     * The same instance the adapter shows, so position in the click handler indexes into it
     * directly.
     */
    List<Device> list = new ArrayList<>();

    public void setGroup(Group group) {
        this.group = group;
    }

    AllDevicesGroupAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_device, container, false);
        ButterKnife.bind(this, view);

        try {
            // A failure to read the stored user is printed and otherwise ignored.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webServices = new WebServices(getActivity());

        adapter = new AllDevicesGroupAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        adapter.setmRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeviceDetailsActivity.class);
                intent.putExtra("device", list.get(position));
                // Started from the host activity, so REFRESH_DEVICES is delivered to the
                // activity's result handling.
                getActivity().startActivityForResult(intent, REFRESH_DEVICES);
            }
        });
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With last_page still 0 before any response, this never fetches page 1; only
                // refreshList does.
                if (page <= last_page) {
                    getDevicesRequest();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the refresh spinner is stopped right away and nothing is
                // requested.
                if (Tools.isNetworkAvailable(getActivity()))
                    refreshList();
                else swipeRefresh.setRefreshing(false);
            }
        });

        // The reused fragment_all_device layout includes an add button, which is hidden on this
        // screen.
        add_device.setVisibility(View.GONE);

        refreshList();

        return view;
    }

    public void refreshList() {
        page = 1;
        firstList = true;
        getDevicesRequest();
    }

    private void getDevicesRequest() {
        // With no group set the call returns quietly, and the list stays empty.
        if (group == null) return;
        webServices.getRequest(APIConfig.getAllDevicesGroup(this.user.getId(), group.getId(), page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String json) {
                final DeviceItems res = Tools.getObject(json, DeviceItems.class);
                // On a failed status the list is kept, while the empty-state check below still
                // runs.
                if (res.getStatus().getSuccess()) {
                    // Example: 4 total pages gives last_page 4, so pages 1 to 4 are fetched and
                    // page then stays at 5.
                    last_page = res.getPagination().getTotalPages();

                    if (page <= last_page) {
                        page++;
                    }

                    // Deferring the clear until data arrives keeps existing rows visible during a
                    // refresh.
                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }

                    for (int i = 0; i < res.getItem().size(); i++) {
                        // Duplicates are detected with Device.equals, so a device seen on an
                        // earlier page is skipped.
                        if (!list.contains(res.getItem().get(i)))
                            list.add(res.getItem().get(i));
                    }

                    if (adapter !=null) adapter.notifyDataSetChanged();
                }

                // Evaluated on every response, so an empty list always shows the no-data text.
                if (list.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // Errors leave the list and views unchanged.
            @Override
            public void onError(String response) {

            }
        });
    }
}
