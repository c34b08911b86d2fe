/*
 * Generic RecyclerView adapter that inflates rows and wires optional click and long-click
 * listeners, leaving subclasses to fill each row in convert. It works in two modes: one layout
 * resource for every row, or an ItemViewTypeResolver whose view type for each item is the layout
 * resource to inflate. ItemClickListener and ItemLongClickListener read the listener fields when a
 * click happens and pass back the row's position.
 */
package com.torrelia.care.viewer.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.care.viewer.listener.DeviceViewModel;
import com.torrelia.care.viewer.listener.ItemViewTypeResolver;
import com.torrelia.care.viewer.listener.OnItemClickListener;
import com.torrelia.care.viewer.video.CommonViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    /**
     * In single-layout mode this is the fixed layout. In resolver mode it starts at -1 and is
     * overwritten by each onCreateViewHolder call.
     */
    private int layoutRes;

    public OnItemClickListener itemClickListener;
    public DeviceViewModel itemLongClickListener;
    private ItemViewTypeResolver viewTypeResolver;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, ItemViewTypeResolver<T> viewTypeResolver) {
        this(context, datas, -1);
        this.viewTypeResolver = viewTypeResolver;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(DeviceViewModel listener) {
        this.itemLongClickListener = listener;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (itemClickListener != null) {
            // A new listener is set at each bind and holds the position of that bind.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        }
        // items must be non-null, and its size also drives getItemCount.
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewTypeResolver != null)
            return viewTypeResolver.getViewType(items.get(position), position);
        // Without a resolver every row gets the default type 0, so all rows share layoutRes.
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a view type resolver, the view type is the layout resource to inflate
        if (viewTypeResolver != null) {
            layoutRes = viewType;
        }
        View view = inflater.inflate(layoutRes, parent, false);
        return new CommonViewHolder(view);
    }
}
