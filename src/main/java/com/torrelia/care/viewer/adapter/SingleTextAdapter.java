/*
 * Binds ValueHolder items, writing each value into the item_name text view. The raw List parameter
 * is passed on unchecked, so any element that is not a ValueHolder fails when it is bound.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Context;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.model.ValueHolder;
import com.torrelia.care.viewer.video.CommonViewHolder;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;

import java.util.List;

public class SingleTextAdapter extends BaseRecyclerAdapter<ValueHolder> {

    public SingleTextAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ValueHolder item) {
        holder.setText2(R.id.item_name, item.getValue());
    }
}
