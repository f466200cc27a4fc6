/*
 * Supplies one onboarding page by inflating the shared tutorial layout and filling its image,
 * title and description with fixed content for the control step.
 */
package com.valremex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;

public class TakeControlOnBoardFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;


    /**
     * Public no-argument constructor, which Fragment needs so the system can recreate this page.
     */
    public TakeControlOnBoardFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Binding has to come before the calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        image.setImageResource(R.drawable.on_board3);
        title.setText("Take Control");
        description.setText("Control all the devices connected to your app smartly");

        return view;
    }
}
