/*
 * Shows a fixed about page: it inflates its layout, binds the image, title and description views,
 * and fills them with a set image and hard-coded text.
 */
package com.valremex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.utilities.BaseFragment;

public class AboutUsFragment extends BaseFragment {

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
                .inflate(R.layout.fragment_about_us, container, false);

        // The bound fields stay null until this runs, so it must come after inflation and before
        // they are used.
        ButterKnife.bind(this,view);

        image.setImageResource(R.drawable.about_us);
        title.setText("About Smart Control");
        // A single string holds a heading, an English paragraph and a Turkish paragraph; the
        // "\n\n" and "\n" break them into separate lines.
        description.setText("About Smart Control\n\n" +
                "We are proud to be the First Turkish Company who is working on the Smart IoT products, and our" +
                " Vision is to be the World leader in the IoT industry, Our mission to support Customers all the time" +
                " can help us to achieve out Vision. \n" +
                "Akıllı internet nesneleri alanında çalışmalar gerçekleştiren ilk Türk firması" +
                " olmanın gururunu yaşıyor, " +
                "İnternet nesneleri endüstrisinde dünyanın lider firmaları arasında yer almayı" +
                " ve müşterilerimize her zaman destek olmayı hedefliyoruz.");

        return view;
    }
}
