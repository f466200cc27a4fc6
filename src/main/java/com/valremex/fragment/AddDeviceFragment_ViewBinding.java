/*
 * Connects AddDeviceFragment's three view fields to views in the given layout and clears them
 * again. The constructor looks up each id in the source view and requires that it exist with the
 * expected type; unbind nulls the fields and may run only once.
 */
package com.valremex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class AddDeviceFragment_ViewBinding implements Unbinder {
  private AddDeviceFragment target;

  @UiThread
  public AddDeviceFragment_ViewBinding(AddDeviceFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails with an exception whose
    // message names the field.
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", EditText.class);
    target.device_code = Utils.findRequiredViewAsType(source, R.id.device_code, "field 'device_code'", EditText.class);
    target.add_device = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'add_device'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_name = null;
    target.device_code = null;
    target.add_device = null;
  }
}
