/*
 * Shows a fixed set of fifteen product images, each a drawable resource id, in a RecyclerView, and
 * opens a product category details screen for the tapped item. Nothing is loaded from the network,
 * and pull to refresh only stops its indicator.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.activity.ProductCategoryDetailsActivity;
import com.valremex.adapter.OtherProductsAdapter;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.OnItemClickListener;
import com.valremex.utilities.SpacesItemDecoration;
import com.valremex.utilities.Tools;

import java.util.ArrayList;
import java.util.List;

public class OtherProductsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    TextView no_data;

    OtherProductsAdapter adapter;

    List<Integer> list = new ArrayList<>();

    public OtherProductsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_products, container, false);
        ButterKnife.bind(this, view);

        // The view may be recreated for the same fragment instance
        list.clear();
        // Order matters: each image's adapter position becomes the category id sent on click, so
        // ic_product1 maps to 0 and ic_product15 to 14.
        list.add(R.drawable.ic_product1);
        list.add(R.drawable.ic_product2);
        list.add(R.drawable.ic_product3);
        list.add(R.drawable.ic_product4);
        list.add(R.drawable.ic_product5);
        list.add(R.drawable.ic_product6);
        list.add(R.drawable.ic_product7);
        list.add(R.drawable.ic_product8);
        list.add(R.drawable.ic_product9);
        list.add(R.drawable.ic_product10);
        list.add(R.drawable.ic_product11);
        list.add(R.drawable.ic_product12);
        list.add(R.drawable.ic_product13);
        list.add(R.drawable.ic_product14);
        list.add(R.drawable.ic_product15);

        // Spacing of 10 dp is converted to pixels for the current screen density before it is
        // passed to the decoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(Tools.convertDpToPixel(10)));
        adapter = new OtherProductsAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProductCategoryDetailsActivity.class);
                // The zero-based adapter position itself is sent as product_category_id, not a
                // value from the list; tapping the third image sends 2.
                intent.putExtra("product_category_id", position);
                startActivity(intent);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is static, so the refresh indicator is turned off at once.
                swipeRefresh.setRefreshing(false);
            }
        });

        return view;
    }

}
