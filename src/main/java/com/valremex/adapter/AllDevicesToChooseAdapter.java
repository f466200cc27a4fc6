package com.valremex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valremex.R;
import com.valremex.models.DeviceObj;

import java.util.List;

/**
 * The user's devices with a check box each; checking one marks its DeviceObj selected.
 */
public class AllDevicesToChooseAdapter extends LoadMoreAdapter<AllDevicesToChooseAdapter.ViewHolder> {

    private List<DeviceObj> items;

    public AllDevicesToChooseAdapter(Context context, List<DeviceObj> devices) {
        super(context);
        this.items = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_choose_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DeviceObj item = items.get(position);
        holder.device_name.setText(item.getDevice().getTitle());
        holder.device_code.setText(item.getDevice().getCode());
        holder.check_device.setChecked(item.isSelected());
        holder.check_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(holder.check_device.isChecked());
            }
        });
        bindRow(holder.root, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView device_name, device_code;
        private CheckBox check_device;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            device_name = itemView.findViewById(R.id.device_name);
            device_code = itemView.findViewById(R.id.device_code);
            check_device = itemView.findViewById(R.id.check_device);
        }
    }
}
