/*
 * Connects SwitchAllDevicesGroupFragment to its layout: the constructor looks up four views by id
 * in source and stores them in the fragment's fields, and unbind clears those fields again.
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

public class SwitchAllDevicesGroupFragment_ViewBinding implements Unbinder {
  private SwitchAllDevicesGroupFragment target;

  @UiThread
  public SwitchAllDevicesGroupFragment_ViewBinding(SwitchAllDevicesGroupFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and type, and the quoted field name is used in the
    // error message when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.add_device = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'add_device'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchAllDevicesGroupFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding none of the views after unbinding.
    target.recyclerView = null;
    target.no_data = null;
    target.swipeRefresh = null;
    target.add_device = null;
  }
}
