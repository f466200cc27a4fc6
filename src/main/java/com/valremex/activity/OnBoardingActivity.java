package com.valremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.adapter.ViewPagerAdapter;
import com.valremex.fragment.AddDeviceOnBoardFragment;
import com.valremex.fragment.EasilyOperateOnBoardFragment;
import com.valremex.fragment.TakeControlOnBoardFragment;
import com.valremex.utilities.BaseActivity;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.TAGS;

/**
 * The launcher: shows the onboarding pages on the first start only, then goes on to home when a
 * user is stored, else to sign in.
 */
public class OnBoardingActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.start)
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MainApplication.preferenceManager.getBoolean(TAGS.FIRST_TIME, true)) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_on_boarding);
        ButterKnife.bind(this);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddDeviceOnBoardFragment());
        adapter.addFragment(new EasilyOperateOnBoardFragment());
        adapter.addFragment(new TakeControlOnBoardFragment());
        viewPager.setAdapter(adapter);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.preferenceManager.putBoolean(TAGS.FIRST_TIME, false);
                goOn();
            }
        });
    }

    private void goOn() {
        boolean signedIn = !TextUtils.isEmpty(MainApplication.preferenceManager.getString(TAGS.USER, ""));
        startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
