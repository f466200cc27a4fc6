package com.valremex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valremex.R;
import com.valremex.models.Device;

import java.util.List;

/**
 * A group's devices by name and code.
 */
public class AllDevicesGroupAdapter extends LoadMoreAdapter<AllDevicesGroupAdapter.ViewHolder> {

    private List<Device> items;

    public AllDevicesGroupAdapter(Context context, List<Device> devices) {
        super(context);
        this.items = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device item = items.get(position);
        holder.device_name.setText(item.getTitle());
        holder.device_code.setText(item.getCode());
        bindRow(holder.root, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView device_name, device_code;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            device_name = itemView.findViewById(R.id.device_name);
            device_code = itemView.findViewById(R.id.device_code);
        }
    }
}
