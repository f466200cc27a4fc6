/*
 * Fills the shared tutorial layout with the second onboarding image and fixed text about operating
 * devices. The views are bound right after inflating, so the image, title and description must
 * exist in that layout before they are set.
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

public class EasilyOperateOnBoardFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    android.widget.TextView title;
    @BindView(R.id.description)
    android.widget.TextView description;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.bind(this, view);
        image.setImageResource(R.drawable.on_board2);
        // Title and description are literal strings rather than string resources.
        title.setText("Easily Operate");
        description.setText("You can turn on/off, set timers or even make devices groups");
        return view;
    }
}
