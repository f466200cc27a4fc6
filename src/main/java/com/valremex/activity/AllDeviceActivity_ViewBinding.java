/*
 * Links each ButterKnife-annotated field of AllDeviceActivity to its view in the layout, and
 * clears those links on unbind. The one-argument constructor uses the window's decor view as the
 * root that views are looked up in.
 */
package com.valremex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class AllDeviceActivity_ViewBinding implements Unbinder {
  private AllDeviceActivity target;

  @UiThread
  public AllDeviceActivity_ViewBinding(AllDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDeviceActivity_ViewBinding(AllDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // stated type, so a layout change fails here rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.add_device = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'add_device'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDeviceActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.toolbar_title = null;
    target.recyclerView = null;
    target.no_data = null;
    target.swipeRefresh = null;
    target.add_device = null;
  }
}
