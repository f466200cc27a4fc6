package com.valremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.valremex.R;
import com.valremex.adapter.ViewPagerAdapter;
import com.valremex.fragment.AllDevicesGroupFragment;
import com.valremex.fragment.GroupDetailsFragment;
import com.valremex.fragment.SwitchAllDevicesGroupFragment;
import com.valremex.fragment.TimerAllDevicesGroupFragment;
import com.valremex.models.Group;
import com.valremex.utilities.BaseActivity;

/**
 * One group: its details and timer, its devices, their switches and their details, on four bottom
 * tabs, with its own MQTT connection for the switches.
 */
public class GroupDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;

    public AWSIotMqttManager awsIotMqttManager;

    GroupDetailsFragment groupDetailsFragment = new GroupDetailsFragment();
    AllDevicesGroupFragment allDevicesGroupFragment = new AllDevicesGroupFragment();
    SwitchAllDevicesGroupFragment switchAllDevicesGroupFragment = new SwitchAllDevicesGroupFragment();
    TimerAllDevicesGroupFragment timerAllDevicesGroupFragment = new TimerAllDevicesGroupFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        ButterKnife.bind(this);
        setUpToolbar(toolbar);

        Group group = (Group) getIntent().getSerializableExtra("group");
        toolbar_title.setText(group.getName());
        groupDetailsFragment.setGroup(group);
        allDevicesGroupFragment.setGroup(group);
        switchAllDevicesGroupFragment.setGroup(group);
        timerAllDevicesGroupFragment.setGroup(group);

        bottomNavigation.addItem(new AHBottomNavigationItem(R.string.details, R.drawable.ic_my_groups, R.color.white));
        bottomNavigation.addItem(new AHBottomNavigationItem(R.string.devices, R.drawable.ic_device_status, R.color.white));
        bottomNavigation.addItem(new AHBottomNavigationItem(R.string.switch_devices, R.drawable.ic_add_device, R.color.white));
        bottomNavigation.addItem(new AHBottomNavigationItem(R.string.timer, R.drawable.ic_device_status, R.color.white));
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.yellow));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.white));
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryMain));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Tab order matches the page order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(groupDetailsFragment);
        adapter.addFragment(allDevicesGroupFragment);
        adapter.addFragment(switchAllDevicesGroupFragment);
        adapter.addFragment(timerAllDevicesGroupFragment);
        // All four pages stay made, so a result can reload every device list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                viewPager.setCurrentItem(position);
                return true;
            }
        });

        awsIotMqttManager = connectMqtt();
    }

    /**
     * REFRESH_DEVICES comes back from adding devices to the group or from a device's details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AllDevicesGroupFragment.REFRESH_DEVICES) {
            allDevicesGroupFragment.refreshList();
            switchAllDevicesGroupFragment.refreshList();
            timerAllDevicesGroupFragment.refreshList();
        }
    }

    /**
     * RESULT_OK makes the groups list reload, since the name may have changed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        awsIotMqttManager.disconnect();
    }
}
