package com.valremex.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.utilities.BaseActivity;

/**
 * The image of the product chosen in the Other products grid.
 */
public class ProductCategoryDetailsActivity extends BaseActivity {

    /**
     * In the order of OtherProductsFragment's list, whose position arrives as
     * "product_category_id".
     */
    static final int[] PRODUCTS = {R.drawable.ic_product1, R.drawable.ic_product2, R.drawable.ic_product3,
            R.drawable.ic_product4, R.drawable.ic_product5, R.drawable.ic_product6, R.drawable.ic_product7,
            R.drawable.ic_product8, R.drawable.ic_product9, R.drawable.ic_product10, R.drawable.ic_product11,
            R.drawable.ic_product12, R.drawable.ic_product13, R.drawable.ic_product14, R.drawable.ic_product15};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_details);
        ButterKnife.bind(this);
        setUpToolbar(toolbar);
        toolbar_title.setText(getString(R.string.product_details));
        image.setImageResource(PRODUCTS[getIntent().getIntExtra("product_category_id", 0)]);
    }
}
