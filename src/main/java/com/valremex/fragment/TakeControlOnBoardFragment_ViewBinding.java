/*
 * Assigns TakeControlOnBoardFragment's image, title and description fields from the layout's views
 * with those ids, and nulls them on unbind. The binding is made on the UI thread after inflation;
 * a second unbind throws IllegalStateException.
 */
package com.valremex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valremex.R;

public class TakeControlOnBoardFragment_ViewBinding implements Unbinder {
  private TakeControlOnBoardFragment target;

  @UiThread
  public TakeControlOnBoardFragment_ViewBinding(TakeControlOnBoardFragment target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id or the view is not of the field's type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeControlOnBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what the check above relies on to catch a
    // second unbind.
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
  }
}
