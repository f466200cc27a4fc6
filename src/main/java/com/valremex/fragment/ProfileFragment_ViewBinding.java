/*
 * Assigns a ProfileFragment's five text fields from views found in a root view, then sets them all
 * to null on unbind so the fragment holds no views after release.
 */
package com.valremex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw, and the field is named in
    // the message.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.total_device = Utils.findRequiredViewAsType(source, R.id.total_device, "field 'total_device'", TextView.class);
    target.connected_device = Utils.findRequiredViewAsType(source, R.id.connected_device, "field 'connected_device'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.total_device = null;
    target.connected_device = null;
    target.mobile = null;
    target.email = null;
  }
}
