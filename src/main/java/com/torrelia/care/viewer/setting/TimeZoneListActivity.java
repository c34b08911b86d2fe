/*
 * Shows the time zones from DensityUtils.getTimeZones in a list and hands the tapped one back to
 * the caller. TimeZoneAdapter reads the activity's timeZonelist directly and fills each row's name
 * and time through a recycled view holder. A tap finishes with RESULT_OK and the entry's name,
 * time and raw offset under the "timezone_name", "timezone_time" and "timezone_rawOffset" keys.
 */
package com.torrelia.care.viewer.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.util.DensityUtils;

import java.util.List;

public class TimeZoneListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<TimeZoneBean> timeZonelist;
	ListView zoneListview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, so this call must stay above
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The list is built on every creation, including recreation from saved state.
		setContentView(R.layout.timezonelist);
		customTitleBar(R.layout.custom_title_bar_main,
				R.string.time_zone_select_label, R.string.back_nav_item, R.string.save_btn, 2);
		initView();
	}

	private void initView() {
		// The list is loaded before the adapter is attached, since getCount and getView read it
		// directly.
		timeZonelist = DensityUtils.getTimeZones(this);
		zoneListview = (ListView)this.findViewById(R.id.zoneListview);
		zoneListview.setOnItemClickListener(this);
		TimeZoneAdapter adapter = new TimeZoneAdapter(this);
		zoneListview.setAdapter(adapter);
	}

	/**
	 * Inner class so it can share the activity's timeZonelist instead of holding its own copy.
	 */
	class TimeZoneAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public TimeZoneAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return timeZonelist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; code that needs the entry indexes timeZonelist
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeZoneViewHolder holder = null;
			// Each row view is inflated once and then recycled. The holder stored as its tag saves
			// repeated findViewById calls.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.timezone_item, null);
				holder = new TimeZoneViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.timezone_name);
				holder.gmtView = (TextView) convertView.findViewById(R.id.timezone_gmt);
				convertView.setTag(holder);
			}else{
				holder = (TimeZoneViewHolder) convertView.getTag();
			}

			// This only matters for an empty list, where getCount is 0 and rows aren't normally
			// requested.
			if(timeZonelist.size()>0){
				holder.nameView.setText(timeZonelist.get(position).getName());
				holder.gmtView.setText(timeZonelist.get(position).getTime());
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's two text views, attached to the row view as its tag.
	 */
	public class TimeZoneViewHolder {
		TextView nameView;
		TextView gmtView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes timeZonelist directly, matching the adapter's one row per entry.
		intent.putExtra("timezone_name", timeZonelist.get(position).getName());
		intent.putExtra("timezone_time", timeZonelist.get(position).getTime());
		intent.putExtra("timezone_rawOffset", timeZonelist.get(position).getRawoffset());
		this.setResult(RESULT_OK, intent);
		finish();
	}
}
