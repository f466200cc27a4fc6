/*
 * Looks up the fragment's list, empty-state text, pull-to-refresh container and add button in an
 * inflated view and assigns them to the fragment's fields, then clears those fields again on
 * unbind.
 */
package com.valremex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class AllDevicesGroupFragment_ViewBinding implements Unbinder {
  private AllDevicesGroupFragment target;

  @UiThread
  public AllDevicesGroupFragment_ViewBinding(AllDevicesGroupFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.add_device = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'add_device'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDevicesGroupFragment target = this.target;
    // A second unbind call fails here, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data = null;
    target.swipeRefresh = null;
    target.add_device = null;
  }
}
