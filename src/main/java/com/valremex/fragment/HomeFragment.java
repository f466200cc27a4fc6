/*
 * Hosts four child fragments in an AHBottomNavigationViewPager that is switched by an
 * AHBottomNavigation bar. Tab items and pager pages are added in the same order, so the tab index
 * given to onTabSelected is used directly as the page index. The child fragments are created once
 * with this fragment and kept in fields, which lets getRequestCode ask those same instances to
 * refresh their lists.
 */
package com.valremex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.valremex.R;
import com.valremex.adapter.ViewPagerAdapter;
import com.valremex.utilities.BaseFragment;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;

    ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    ViewPagerAdapter adapter;

    /**
     * These are built once per HomeFragment and handed to the adapter in onCreateView.
     * getRequestCode calls refreshList on these exact objects.
     */
    DeviceStatusFragment deviceStatusFragment = new DeviceStatusFragment();
    checkDeviceFragment checkDeviceFragment = new checkDeviceFragment();
    AddGroupFragment addGroupFragment = new AddGroupFragment();
    MyGroupsFragment myGroupsFragment = new MyGroupsFragment();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);

        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.device_status, R.drawable.ic_device_status, R.color.white);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.add_device, R.drawable.ic_add_device, R.color.white);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.add_group, R.drawable.ic_my_groups, R.color.white);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.my_groups, R.drawable.ic_my_groups, R.color.white);

        bottomNavigation.setAccentColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(getActivity(), R.color.white));

        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        bottomNavigationItems.add(item4);

        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryMain));
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);


        // Tab 0 starts selected, matching the pager's first page.
        bottomNavigation.setCurrentItem(0);
        bottomNavigation.addItems(bottomNavigationItems);

        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The adapter order must match item1 to item4 above. Adding, removing or reordering in one
        // list without the other sends taps to the wrong page.
        adapter.addFragment(deviceStatusFragment);
        adapter.addFragment(checkDeviceFragment);
        adapter.addFragment(addGroupFragment);
        adapter.addFragment(myGroupsFragment);
        viewPager.setAdapter(adapter);

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Returning true accepts the selection. wasSelected is ignored, so tapping the
                // current tab just sets the same page again.
                viewPager.setCurrentItem(position);
                return true;
            }
        });

        return v;
    }

    /**
     * REFRESH_GROUP reloads the groups list and REFRESH_DETAILS reloads the device status list;
     * any other code does nothing.
     */
    public void getRequestCode(int requestCode) {
        // Case labels are constants taken from the child fragment classes. Their values must
        // differ, or the switch does not compile.
        switch (requestCode) {
            case MyGroupsFragment.REFRESH_GROUP:
                myGroupsFragment.refreshList();
                break;
            case DeviceStatusFragment.REFRESH_DETAILS:
                deviceStatusFragment.refreshList();
                break;

        }
    }
}
