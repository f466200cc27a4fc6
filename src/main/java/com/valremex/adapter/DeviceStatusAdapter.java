/*
 * Shows one card per Device and sends each action on a card back to DeviceStatusFragment, which
 * does the real work: a switch tap goes to updateDeviceStatus, the remove button to
 * showConfirmRemovedevice and the status button to showDeviceStatus. The adapter keeps the list it
 * was given and reads it on every bind and count, so changes to that list appear once the adapter
 * is notified. Row taps, the slide-in of new rows and load-more come from LoadMoreAdapter through
 * bindRow.
 */
package com.valremex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valremex.R;
import com.valremex.fragment.DeviceStatusFragment;
import com.valremex.models.Device;

import java.util.List;

/**
 * The user's devices, each with an on/off switch, a status icon and a remove button that go to
 * the fragment.
 */
public class DeviceStatusAdapter extends LoadMoreAdapter<DeviceStatusAdapter.ViewHolder> {

    /**
     * Read on every bind and by getItemCount, so it must not be null once the RecyclerView asks
     * for rows.
     */
    private List<Device> items;
    private DeviceStatusFragment fragment;

    public DeviceStatusAdapter(Context context, List<Device> devices, DeviceStatusFragment fragment) {
        super(context);
        this.items = devices;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_device_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Device item = items.get(position);
        holder.device_name.setText(item.getTitle());
        holder.device_code.setText(item.getCode());
        // setChecked does not fire the click listener, so restoring a recycled row's state here
        // sends nothing to the fragment; only a real tap does.
        holder.switch_device.setChecked(item.getIsSwitchOn());
        holder.switch_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the switch before this listener runs, so isChecked() is the
                // state the user just chose, sent with the device and its pin.
                fragment.updateDeviceStatus(item, holder.switch_device.isChecked(), item.getpin());
            }
        });
        holder.remove_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound at, together with the device itself.
                fragment.showConfirmRemovedevice(item, position);
            }
        });
        holder.device_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showDeviceStatus();
            }
        });
        // Has to run on every bind, because it replaces the root's click listener with one for
        // this position and decides whether the slide-in plays.
        bindRow(holder.root, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks each view up once per inflated card, so binds only set values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView device_name, device_code;
        private Button device_status, remove_device;
        private SwitchCompat switch_device;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            device_name = itemView.findViewById(R.id.device_name);
            device_code = itemView.findViewById(R.id.device_code);
            device_status = itemView.findViewById(R.id.device_status);
            switch_device = itemView.findViewById(R.id.switch_device);
            remove_device = itemView.findViewById(R.id.remove_device);
        }
    }
}
