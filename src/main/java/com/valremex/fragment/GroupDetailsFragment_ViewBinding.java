/*
 * Binds the eight views of GroupDetailsFragment's layout to its fields and clears them again. The
 * constructor runs when ButterKnife.bind is called with the fragment and its root view, and it
 * looks up each id in that view and checks its type. unbind nulls the same fields so the fragment
 * stops referencing the views.
 */
package com.valremex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class GroupDetailsFragment_ViewBinding implements Unbinder {
  private GroupDetailsFragment target;

  @UiThread
  public GroupDetailsFragment_ViewBinding(GroupDetailsFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, with the field named in the message,
    // rather than leaving a null field.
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
    GroupDetailsFragment target = this.target;
    // unbind works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
