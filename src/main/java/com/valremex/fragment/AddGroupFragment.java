/*
 * Lets the user create a group by name. A button tap validates the name, then addGroup posts it
 * with the stored user's id to the fixed add-group endpoint. The toast shows the server's Status
 * message; on success the field is cleared and a RefreshGroupEvent goes out on the default
 * EventBus so subscribed screens can reload.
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
import com.valremex.models.RefreshGroupEvent;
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

public class AddGroupFragment extends BaseFragment {


    @BindView(R.id.group_name)
    EditText group_name;

    @BindView(R.id.add_group)
    Button add_group;


    WebServices webServices;
    User user;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = inflater
                .inflate(R.layout.fragment_add_group, container, false);

        ButterKnife.bind(this,view);

        try {
            // If reading or parsing the saved "user" JSON throws, user stays null and addGroup
            // sends nothing.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user",""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = new WebServices(getActivity());
        add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = group_name.getText().toString();
                // On an empty name the validator has already shown a toast, so nothing else
                // happens.
                if (validationEditText(name)) {
                    addGroup(name);
                }
            }
        });
        return view;
    }
    /**
     * Returns true when the name is non-empty; the local named error holds that result.
     */
    private boolean validationEditText(String name) {
        boolean error = true;

        if (TextUtils.isEmpty(name)) {
            Tools.ToastMessage(getActivity(),getString(R.string.error_group_name_empty));
            error = false;
        }

        return error;
    }

    /**
     * Package-visible, and it does no validation itself, so callers other than the button must
     * pass a non-empty name.
     */
    void addGroup(String groupName) {

        Map<String, String> mParams = new HashMap<>();

        mParams.put("Name",groupName);


        // Without a stored user the request is skipped and no message is shown.
        if(user == null)
            return;

        // Unlike the add-device request, the user id goes in the form parameters as a decimal
        // string rather than in the URL.
        mParams.put("UserId",String.valueOf(user.getId()));

        webServices.postRequest(APIConfig.ADD_GROUP,mParams,false,new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // Root Object
                    JSONObject jsonRootObject = new JSONObject(response);
                    // A success body is expected as {"Status": {"success": ..., "message": ...}};
                    // a missing success reads as false.
                    JSONObject status = jsonRootObject.optJSONObject("Status");

                    boolean success = status.optBoolean("success");

                    String message = status.optString("message");
                    // The message is shown whether or not the group was created.
                    Tools.ToastMessage(getActivity(),message);
                    if (success) {
                        group_name.setText("");
                        EventBus.getDefault().post(new RefreshGroupEvent(true));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Error bodies use lowercase top-level "status" and "message"; a missing
                    // status reads as false, so the message is shown.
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
