/*
 * Binds the activity's view fields to views in its layout by id, and clears them again on unbind.
 * Each lookup is required and typed: it casts to the named class and, following ButterKnife,
 * throws if the view is missing or of another type, with the field description in the error.
 */
package com.valremex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class GroupDetailsTimerActivity_ViewBinding implements Unbinder {
  private GroupDetailsTimerActivity target;

  @UiThread
  public GroupDetailsTimerActivity_ViewBinding(GroupDetailsTimerActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // does this by calling setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsTimerActivity_ViewBinding(GroupDetailsTimerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", EditText.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.end_date = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'end_date'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsTimerActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // binding keeps no hold on the activity afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.group_name = null;
    target.edit = null;
    target.start_date = null;
    target.start_time = null;
    target.end_date = null;
    target.end_time = null;
    target.remove = null;
    target.save = null;
  }
}
