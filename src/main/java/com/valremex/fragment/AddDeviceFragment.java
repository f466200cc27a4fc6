/*
 * Lets the user register a new device by name and code. A button tap validates both fields, then
 * posts them to the add-device endpoint for the stored user. The toast shows the server's Status
 * message, and on success the fields are cleared and a RefreshDeviceEvent goes out on the default
 * EventBus so subscribed screens can reload. An error response whose status is false or missing
 * shows the server's message.
 */
package com.valremex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.models.RefreshDeviceEvent;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceFragment extends BaseFragment {


    @BindView(R.id.device_name)
    EditText device_name;

    @BindView(R.id.device_code)
    EditText device_code;

    @BindView(R.id.add_device)
    Button add_device;

    WebServices webServices;
    User user;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = inflater
                .inflate(R.layout.fragment_add_device, container, false);

        ButterKnife.bind(this,view);

        try {
            // The user is read from JSON saved under "user"; if this throws, the trace is printed
            // and user stays null, so later taps stop at the null check without sending anything.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user",""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = new WebServices(getActivity());
        add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = device_name.getText().toString();
                String code = device_code.getText().toString();
                // Validation shows its own toast and returns false when a field is empty.
                if (validationEditText(name, code)) {
                    Map<String, String> mParams = new HashMap<>();

                    // "titles" and "code" are the form keys the request sends.
                    mParams.put("titles",name);
                    mParams.put("code",code);


                    // This check comes after validation, so with no stored user a valid tap sends
                    // nothing and shows no message.
                    if(user == null) {
                        return;
                    }
                    // The user id goes into the URL built by APIConfig.addDevice, not into the
                    // form parameters.
                    webServices.postRequest(APIConfig.addDevice(user.getId()),mParams,false,new CallBackRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Root Object
                                JSONObject jsonRootObject = new JSONObject(response);
                                // A success body is expected as {"Status": {"success": ...,
                                // "message": ...}}; a missing success reads as false.
                                JSONObject status = jsonRootObject.optJSONObject("Status");

                                boolean success = status.optBoolean("success");

                                String message = status.optString("message");
                                // The message is shown whether or not the add succeeded.
                                Tools.ToastMessage(getActivity(),message);
                                if (success) {

                                    device_name.setText("");
                                    device_code.setText("");
                                    // Other screens that subscribe to RefreshDeviceEvent reload
                                    // their device lists from this.
                                    EventBus.getDefault().post(new RefreshDeviceEvent(true));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // Error bodies use lowercase top-level "status" and "message"
                                // keys, unlike success bodies; a missing status reads as false, so
                                // the message is shown.
                                boolean status = jsonObject.optBoolean("status");

                                if (!status) {
                                    Tools.ToastMessage(getActivity(),jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        });
        return view;
    }
    /**
     * Returns true only when both fields are non-empty; the name is checked first, so with both
     * empty only the name error is toasted.
     */
    private boolean validationEditText(String name, String code) {
        boolean error = true;

        if (TextUtils.isEmpty(name)) {
            Tools.ToastMessage(getActivity(),getString(R.string.error_device_name_empty));
            error = false;
        } else if (TextUtils.isEmpty(code)) {
            Tools.ToastMessage(getActivity(),getString(R.string.error_device_code_empty));
            error = false;
        }

        return error;
    }
}
