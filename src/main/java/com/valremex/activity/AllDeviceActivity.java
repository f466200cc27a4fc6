/*
 * Lists the user's devices page by page so some can be ticked and added to a group passed in the
 * launching Intent. onCreate binds the views, reads the stored user and group, attaches the
 * adapter and fetches the first page. Later pages come from the adapter's load-more callback, and
 * pull-to-refresh restarts from page 1. The fields page, last_page and firstList are shared by
 * these paths and by each response. The add button joins the ticked device ids and posts them with
 * the group and user ids, then closes the screen on success.
 */
package com.valremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.adapter.AllDevicesToChooseAdapter;
import com.valremex.models.Device;
import com.valremex.models.DeviceItems;
import com.valremex.models.DeviceObj;
import com.valremex.models.Group;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.OnLoadMoreListener;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDeviceActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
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
    public static final String GROUP = "group";
    /**
     * Rows shown by the adapter; the same list instance is passed to it, so changes here show
     * after notifyDataSetChanged.
     */
    List<DeviceObj> list = new ArrayList<>();
    AllDevicesToChooseAdapter adapter;
    /**
     * Next page to request, not the last one loaded; it starts at 1 and each successful response
     * moves it forward.
     */
    int page = 1;
    int last_page;
    /**
     * When true, the next successful response empties the list before appending, so a refresh
     * replaces old rows instead of adding to them.
     */
    boolean firstList = true;
    /**
     * Stays null unless the GROUP extra was supplied, yet addDeviceToGroup reads its id, so
     * callers must pass a group.
     */
    Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_devices);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // Toolbar navigation, back and a successful add all return RESULT_OK with an empty
                // Intent, so the caller cannot tell them apart by result code.
                setResult(RESULT_OK, i);
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.all_devices));

        try {
            // Any parse failure is only logged and leaves user null, while every request below
            // reads user.getId().
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = new WebServices(AllDeviceActivity.this);

        if (getIntent().hasExtra(GROUP))
            group = (Group) getIntent().getSerializableExtra(GROUP);


        adapter = new AllDevicesToChooseAdapter(AllDeviceActivity.this, list);
        recyclerView.addItemDecoration(new DividerItemDecoration(AllDeviceActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setmRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With 3 total pages, loads run for pages 2 and 3; after page 3, page becomes 4
                // and further callbacks send nothing.
                if (page <= last_page) {
                    getDevicesRequest();
                }
            }
        });

        getDevicesRequest();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once and no request is made.
                if (Tools.isNetworkAvailable(AllDeviceActivity.this)) {
                    refreshList();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });


        add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ids = getSelectedDevices();
                if (validationEditText(ids)) {
                    addDeviceToGroup(ids);
                }
            }
        });

    }

    public void refreshList() {
        // Only the flags are reset here; the old rows stay until a successful response clears
        // them.
        page = 1;
        firstList = true;
        getDevicesRequest();
    }

    private void getDevicesRequest() {
        webServices.getRequest(APIConfig.getAllDevices(user.getId(), page), swipeRefresh, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                DeviceItems deviceItems = Tools.getObject(response, DeviceItems.class);
                if (deviceItems.getStatus().getSuccess()) {
                    // Pages start at 1, so the server's total page count is the last page: with 3
                    // total pages last_page is 3 and page stops advancing once it passes 3.
                    last_page = deviceItems.getPagination().getTotalPages();
                    if (page <= last_page)
                        page++;

                    if (firstList) {
                        list.clear();
                        firstList = false;
                    }
                    for (int i = 0; i < deviceItems.getItem().size(); i++) {
                        Device item = deviceItems.getItem().get(i);
                        // DeviceObj rows are equal by device id, so a device seen twice is added
                        // once.
                        DeviceObj deviceObj = new DeviceObj(item.getId(), item, false);
                        if (!list.contains(deviceObj)) {
                            list.add(deviceObj);
                        }
                    }


                    // This visibility check runs after failed responses too, so a failed first
                    // load shows the empty-state text.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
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

    void addDeviceToGroup(String ids) {

        Map<String, String> params = new HashMap<String, String>();
        webServices.postRequest(APIConfig.addDeviceToGroup(ids, group.getId(), user.getId()), params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response with no "Status" object makes status null, and the next line then
                    // throws, which the JSONException catch does not handle.
                    JSONObject status = jsonObject.optJSONObject("Status");
                    // The toast shows whatever message the server sends, whether or not the add
                    // succeeded.
                    String message = status.optString("message");
                    Tools.ToastMessage(AllDeviceActivity.this, message);
                    // On failure the screen stays open with its selection, so the user can retry.
                    if (status.optBoolean("success")) {
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject jsonObject = new JSONObject(error);
                    // optBoolean yields false when "status" is missing, so a JSON error body
                    // without that key still shows its message.
                    if (!jsonObject.optBoolean("status")) {
                        String message = jsonObject.optString("message");
                        Tools.ToastMessage(AllDeviceActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Walks every loaded row in list order; with rows 4 and 9 selected the result is "4,9", and
     * with none it is the empty string.
     */
    String getSelectedDevices() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            DeviceObj deviceObj = list.get(i);
            if (deviceObj.isSelected()) {
                // comma-separated ids, no trailing separator
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(String.valueOf(deviceObj.getDeviceId()));
            }
        }

        return stringBuilder.toString();

    }

    private boolean validationEditText(String selected) {
        // An empty id string means nothing was selected; the toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(selected)) {
            Tools.ToastMessage(AllDeviceActivity.this, getString(R.string.error_selected_devices_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the queue call in case webServices was never created; the queue is started on
        // each resume and cleared on pause, so requests are only kept while the screen is in
        // front.
        if (webServices != null) {
            webServices.startQueue();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webServices != null) {
            webServices.clearQueue();
        }
    }
}
