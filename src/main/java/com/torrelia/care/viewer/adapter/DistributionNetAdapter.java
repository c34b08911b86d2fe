/*
 * Binds LabeledCount items to a row layout. The item's label goes into the distribution_net_name
 * text view, and its count is handed to setImageResource2 as the value for the icon view.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Context;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.model.LabeledCount;
import com.torrelia.care.viewer.video.CommonViewHolder;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;

import java.util.List;

public class DistributionNetAdapter extends BaseRecyclerAdapter<LabeledCount> {

	public DistributionNetAdapter(Context context, List<LabeledCount> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, LabeledCount item) {
		holder.setText2(R.id.distribution_net_name, item.getLabel());
		holder.setImageResource2(R.id.icon, item.getCount());
	}

}
