/*
 * Shows a list of devices as cards with a name, a code and an on/off switch, and hands each switch
 * tap to the owning fragment, which performs the status update. A row tap goes to an optional
 * item-click listener, and a row slides in the first time a new, higher position is bound. Once
 * setmRecyclerView attaches a scroll listener, the adapter calls an optional load-more listener
 * when a scroll stops at the end of the list after having stopped short of it. The list is the
 * caller's own object, so the caller changes it and then notifies the adapter.
 */
package com.valremex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valremex.R;
import com.valremex.fragment.SwitchAllDevicesGroupFragment;
import com.valremex.models.Device;
import com.valremex.utilities.OnItemClickListener;
import com.valremex.utilities.OnLoadMoreListener;

import java.util.List;

public class SwitchAllDevicesGroupAdapter extends RecyclerView.Adapter<SwitchAllDevicesGroupAdapter.ViewHolder> {

    private List<Device> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private boolean isLoading = false;
    /**
     * Set when a scroll stops with the end not yet reached; load-more needs it, so a list that
     * already fits on screen never triggers a load.
     */
    private boolean mBeforeLast = false;
    private RecyclerView mRecyclerView;
    private boolean isLastVisibleItemReached = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private SwitchAllDevicesGroupFragment fragment;

    public SwitchAllDevicesGroupAdapter(Context context, List<Device> devices,SwitchAllDevicesGroupFragment fragment) {
        this.context = context;
        this.items = devices;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public SwitchAllDevicesGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_switch_all_device_item,parent,false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SwitchAllDevicesGroupAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Kept final so the switch listener below acts on this row's device.
        final Device item = items.get(position);

        holder.device_name.setText(item.getTitle());
        holder.device_code.setText(item.getCode());
        // setChecked does not fire the click listener set below, so binding or recycling a row
        // sends no status update.
        holder.switch_device.setChecked(item.getIsSwitchOn());


        // The switch asks the fragment for the opposite of the model's stored state, not the
        // switch's new visual state, so the model stays the source of truth; the fragment stores
        // the new state on the model.
        holder.switch_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.updateDeviceStatus(item,!item.getIsSwitchOn(),item.getpin());
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position at bind time, captured by the listener.
                    listener.onItemClick(v,position);
                }
            }
        });

        // Called on every bind, but setAnimation only animates positions beyond the last animated
        // one.
        setAnimation(holder.itemView,position);

    }

    @Override
    public int getItemCount() {

        return items.size();

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * For example, after positions 0 to 5 are bound, lastPosition is 5; scrolling back and
     * rebinding 3 does nothing, while binding 6 slides it in and sets lastPosition to 6.
     */
    private void setAnimation(View view, int pos) {
        if (pos > lastPosition) {
            Animation a = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(a);
            lastPosition = pos;

        }
    }
    /**
     * The RecyclerView's layout manager must be a LinearLayoutManager, a subclass, or not yet set,
     * or the cast below throws ClassCastException.
     */
    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) this.mRecyclerView.getLayoutManager();

        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Runs when scrolling starts, settles or stops, not for every scrolled pixel.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                int totalItemCount;
                int visibleItemCount;
                int firstVisibleItem;
                int lastVisibleItem = 0;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // totalItemCount is the item count the layout manager sees; visibleItemCount
                // counts only the attached child views.
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                visibleItemCount = layoutManager.getChildCount();


                // For layout managers that are not linear, the first visible position is taken as
                // 0 and the last as 0.
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else {
                    firstVisibleItem = 0;
                }

                // GridLayoutManager extends LinearLayoutManager, so this block repeats the values
                // already read above for grids.
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // For example, with 20 items, first visible 10 and 6 visible, 16 < 20 marks the
                // list as not yet at its end.
                if ((visibleItemCount + firstVisibleItem) < totalItemCount) {
                    mBeforeLast = true;
                }
                // Later, with first visible 14 and 6 visible, 20 >= 20 fires one load; clearing
                // mBeforeLast stops repeat loads until a scroll stops short of the end again.
                if (!isLoading
                        && mBeforeLast
                        && (visibleItemCount + firstVisibleItem) >= totalItemCount
                        ) {
                    isLoading = true;
                    mBeforeLast = false;

                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = false;
                    isLastVisibleItemReached = false;
                }

            }
        });
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Looks up the card's views once per inflated card; root is the container that takes row taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout root;
        private TextView device_name,device_code;
        private SwitchCompat switch_device;
        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            device_name = itemView.findViewById(R.id.device_name);
            device_code = itemView.findViewById(R.id.device_code);
            switch_device = itemView.findViewById(R.id.switch_device);
        }
    }
}
