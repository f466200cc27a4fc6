/*
 * Shows the signed-in user's name, device counts, mobile number and email, parsed by
 * Tools.getObject from the string stored under user in preferences each time the view is created.
 */
package com.valremex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.models.User;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.Tools;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.total_device)
    TextView total_device;
    @BindView(R.id.connected_device)
    TextView connected_device;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.email)
    TextView email;

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        // Any failure here, such as no stored user or a parse error, is only printed; fields set
        // before the failure keep their new text and the rest keep the layout's text.
        try {
            User user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
            username.setText("Welcome " + user.getUserName());
            total_device.setText(String.valueOf(user.getUserDevices().size()));
            // Both counts are set from the size of the same device list.
            connected_device.setText(String.valueOf( user.getUserDevices().size()));
            mobile.setText(String.valueOf(user.getMobile()));
            email.setText(String.valueOf(user.getEmail()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
