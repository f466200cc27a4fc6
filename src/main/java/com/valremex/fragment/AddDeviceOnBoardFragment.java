/*
 * Shows one onboarding page: it inflates the shared tutorial layout and fills its image, title and
 * description with the add-your-devices step. It extends the plain support Fragment, not
 * BaseFragment as the other screens here do.
 */
package com.valremex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;

public class AddDeviceOnBoardFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = inflater
                .inflate(R.layout.fragment_tutorial, container, false);

        // Must run before the fields are used below, since they are null until bound.
        ButterKnife.bind(this,view);

        image.setImageResource(R.drawable.on_board1);
        title.setText("Add Your Devices");
        description.setText("Add the devices you want to smartly control");

        return view;
    }
}
