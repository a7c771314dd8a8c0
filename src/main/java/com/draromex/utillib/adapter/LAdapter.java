/*
 * RecyclerView adapter for lists that use one item layout. Subclasses fill each row in onBind,
 * while the adapter keeps its own list of items and passes row clicks to an optional listener.
 */
package com.draromex.utillib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器
 */
public abstract class LAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutId;
    private final List<Object> data = new ArrayList<>();
    private OnLItemClickListener listener;

    public LAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void onBind(View itemView, Object item, int position);

    public void setData(List<?> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        int start = data.size();
        data.addAll(list);
        // Only the new range is announced: 10 items plus 5 added notify positions 10 to 14.
        notifyItemRangeInserted(start, list.size());
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public void setOnLItemClickListener(OnLItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBind(holder.itemView, data.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not at bind time, so it follows
                // later inserts. The listener is also read then, so setting it after binding still
                // works.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnLItemClickListener {
        void onItemClick(LAdapter adapter, View view, int position);
    }
}
