/*
 * Connects checkDeviceFragment's seven annotated view fields to the views with matching ids under
 * a source view. unbind sets those same fields back to null, and it can run only once per binding.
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

public class checkDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind knows which fragment's fields to clear; null means this binding has
     * already been cleared.
     */
    private checkDeviceFragment target;

    /**
     * Each lookup throws if its id is missing under source or belongs to a view of another type,
     * so construction succeeds only when the source holds all seven ids.
     */
    @UiThread
    public checkDeviceFragment_ViewBinding(checkDeviceFragment target, View source) {
        this.target = target;

        target.device_code2 = Utils.findRequiredViewAsType(source, R.id.device_code2, "field 'device_code2'", EditText.class);
        target.device_name1 = Utils.findRequiredViewAsType(source, R.id.device_name1, "field 'device_name1'", EditText.class);
        target.device_name2 = Utils.findRequiredViewAsType(source, R.id.device_name2, "field 'device_name2'", EditText.class);
        target.device_name3 = Utils.findRequiredViewAsType(source, R.id.device_name3, "field 'device_name3'", EditText.class);
        target.check_device2 = Utils.findRequiredViewAsType(source, R.id.check_device2, "field 'check_device2'", Button.class);
        target.add_device1 = Utils.findRequiredViewAsType(source, R.id.add_device1, "field 'add_device1'", Button.class);
        target.reset_code = Utils.findRequiredViewAsType(source, R.id.reset_code, "field 'reset_code'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        checkDeviceFragment target = this.target;
        // A second unbind fails here, because the first call set target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls only the fields set in the constructor; the fragment's view field and its
        // listeners are left as they are.
        target.device_code2 = null;
        target.device_name1 = null;
        target.device_name2 = null;
        target.device_name3 = null;
        target.check_device2 = null;
        target.add_device1 = null;
        target.reset_code = null;
    }
}
