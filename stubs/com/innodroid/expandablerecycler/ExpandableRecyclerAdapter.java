/*
 * Keeps allItems as they were given, and visibleItems as allItems less the rows after each closed
 * header. To toggle a header, it finds the header's rows by scanning allItems from that header to
 * the next TYPE_HEADER, then inserts or removes that many rows after the header's visible position
 * and sends the matching notifications. setItems reopens every header.
 */
package com.innodroid.expandablerecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Small working replacement for an expandable RecyclerView adapter library that can't be had here,
 * with just the members ExpandableAdapter uses. Items are headers and rows; every header starts
 * open, and a tap on a header hides the rows under it up to the next header, or shows them again.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter<T>.ViewHolder> {

    public static final int TYPE_HEADER = 1000;

    private final Context context;
    private List<T> allItems = new ArrayList<>();
    private final Set<T> closedHeaders = new HashSet<>();
    // The rows shown now: allItems less those under a closed header.
    protected List<T> visibleItems = new ArrayList<>();

    public ExpandableRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        allItems = items;
        closedHeaders.clear();
        visibleItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {

        ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(getAdapterPosition());
                }
            });
        }

        public void bind(int position) {
            arrow.setRotation(closedHeaders.contains(visibleItems.get(position)) ? -90 : 0);
        }

        private void toggle(int position) {
            T header = visibleItems.get(position);
            List<T> rows = new ArrayList<>();
            for (int i = allItems.indexOf(header) + 1; i < allItems.size() && allItems.get(i).itemType != TYPE_HEADER; i++) {
                rows.add(allItems.get(i));
            }
            if (closedHeaders.remove(header)) {
                visibleItems.addAll(position + 1, rows);
                notifyItemRangeInserted(position + 1, rows.size());
            } else {
                closedHeaders.add(header);
                visibleItems.subList(position + 1, position + 1 + rows.size()).clear();
                notifyItemRangeRemoved(position + 1, rows.size());
            }
            notifyItemChanged(position);
        }
    }

    public static class ListItem {

        int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }
}
