/*
 * Shows a grid of images in which each list entry is a drawable resource id set on the card's
 * image view. Cards have no buttons; tapping a card and the first-show slide-in come from
 * LoadMoreAdapter.bindRow.
 */
package com.valremex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valremex.R;

import java.util.List;

/**
 * The product images of the Other products grid.
 */
public class OtherProductsAdapter extends LoadMoreAdapter<OtherProductsAdapter.ViewHolder> {

    private List<Integer> items;

    public OtherProductsAdapter(Context context, List<Integer> images) {
        super(context);
        this.items = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each entry is unboxed to an int resource id, so a null entry throws
        // NullPointerException.
        holder.image.setImageResource(items.get(position));
        // There is no separate root view in this card, so the whole item view is the tap target.
        bindRow(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
