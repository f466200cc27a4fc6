package com.valremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.models.Device;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseActivity;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One device: its name, which can be changed, its code and whether it is on.
 */
public class DeviceDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.device_name)
    EditText device_name;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.device_code)
    TextView device_code;
    @BindView(R.id.device_state)
    TextView device_state;

    WebServices webServices;
    Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        ButterKnife.bind(this);
        webServices = new WebServices(this);
        setUpToolbar(toolbar);
        toolbar_title.setText(getString(R.string.device_details));

        device = (Device) getIntent().getSerializableExtra("device");
        device_name.setText(device.getTitle());
        device_code.setText(device.getCode());
        device_state.setText(device.getIsSwitchOn() ? R.string.on : R.string.off);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = device_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Tools.ToastMessage(DeviceDetailsActivity.this, getString(R.string.error_device_name_empty));
                } else {
                    updateDevice(name);
                }
            }
        });
    }

    void updateDevice(String name) {
        Map<String, String> params = new HashMap<>();
        params.put(APIConfig.ID, String.valueOf(device.getId()));
        params.put("Title", name);
        webServices.postRequest(APIConfig.UPDATE_DEVICE, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject status = new JSONObject(response).optJSONObject("Status");
                    Tools.ToastMessage(DeviceDetailsActivity.this, status.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject object = new JSONObject(error);
                    if (!object.optBoolean("status")) {
                        Tools.ToastMessage(DeviceDetailsActivity.this, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * RESULT_OK makes the list that opened this screen reload.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
