/*
 * Shows one card per Group and routes its actions: the switch goes to
 * MyGroupsFragment.updateGroupStatus, the remove button to showConfirmRemoveGroup, and the timer
 * button opens GroupDetailsTimerActivity with the group. The timer screen is started for a result
 * with MyGroupsFragment.REFRESH_GROUP, so the result comes back through the hosting activity. The
 * context given to the constructor must be an Activity, because the timer button casts it to one.
 */
package com.valremex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valremex.R;
import com.valremex.activity.GroupDetailsTimerActivity;
import com.valremex.fragment.MyGroupsFragment;
import com.valremex.models.Group;

import java.util.List;

/**
 * The user's groups, each with a switch for the whole group, a timer button and a remove button.
 */
public class MyGroupAdapter extends LoadMoreAdapter<MyGroupAdapter.ViewHolder> {

    /**
     * Kept as given and read on every bind and count.
     */
    private List<Group> items;
    private MyGroupsFragment fragment;

    public MyGroupAdapter(Context context, List<Group> groups, MyGroupsFragment fragment) {
        super(context);
        this.items = groups;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Group item = items.get(position);
        holder.group_name.setText(item.getName());
        // setChecked does not fire the click listener, so binding a recycled card sends no update
        // to the fragment.
        holder.switch_group.setChecked(item.getIsSwitchOn());
        holder.switch_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the switch, so isChecked() is the new state wanted
                // for the whole group.
                fragment.updateGroupStatus(item, holder.switch_group.isChecked());
            }
        });
        holder.timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context starts the activity; it must be an Activity or the cast
                // below throws ClassCastException.
                Intent intent = new Intent(context, GroupDetailsTimerActivity.class);
                // The whole Group is sent as an extra, which works because Group is Serializable.
                intent.putExtra(GroupDetailsTimerActivity.GROUP, item);
                // Started through the activity, so a rename there reloads the groups on return.
                ((Activity) context).startActivityForResult(intent, MyGroupsFragment.REFRESH_GROUP);
            }
        });
        holder.remove_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the device-free pair of group and bound position for the fragment to
                // confirm.
                fragment.showConfirmRemoveGroup(item, position);
            }
        });
        // Must run on every bind so the row tap uses this position and new positions slide in
        // once.
        bindRow(holder.root, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView group_name;
        private SwitchCompat switch_group;
        private Button timer, remove_group;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            group_name = itemView.findViewById(R.id.group_name);
            switch_group = itemView.findViewById(R.id.switch_group);
            timer = itemView.findViewById(R.id.timer);
            remove_group = itemView.findViewById(R.id.remove_group);
        }
    }
}
