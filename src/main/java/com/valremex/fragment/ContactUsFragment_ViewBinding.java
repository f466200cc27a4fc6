/*
 * Binds the contact screen's four text views (telephone, email, location, website) and three image
 * views (facebook, instagram, twitter) from an inflated view onto the fragment's fields, and nulls
 * all seven on unbind. The constructor runs on the UI thread with a view that must hold every id,
 * because each lookup is required and fails with an exception naming the field.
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

public class ContactUsFragment_ViewBinding implements Unbinder {
    private ContactUsFragment target;

    @UiThread
    public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
        // The target is kept so that unbind can reach the same fragment later.
        this.target = target;

        target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", TextView.class);
        target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", ImageView.class);
        target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", ImageView.class);
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference before clearing the fields makes any repeat unbind throw instead
        // of running again.
        this.target = null;

        target.telephone = null;
        target.email = null;
        target.location = null;
        target.website = null;
        target.facebook = null;
        target.instagram = null;
        target.twitter = null;
    }
}
