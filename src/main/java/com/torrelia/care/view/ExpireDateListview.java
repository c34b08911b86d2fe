/*
 * Lists the expiry dates of charge packages, one text row per package, and measures itself tall
 * enough for every row instead of scrolling. setData copies the packages into a list that the
 * inner adapter reads for its count, items and rows. Each row is colored by whether its package is
 * in effect. Its wording comes from a label chosen by package id, with the expiry timestamp cut to
 * a date.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.bean.ChargePackageInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.TextUtil;
import com.torrelia.framwork.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpireDateListview extends ListView {
    private Context mContext;
    private ExpireDateAdapter adapter;

    public ExpireDateListview(Context context) {
        super(context);
        init(context);
    }
    /**
     * Each constructor calls this, so the adapter and the context that getView inflates with are
     * always set.
     */
    void init(Context context) {
        mContext = context;
        adapter = new ExpireDateAdapter();
        setAdapter(adapter);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec;
        // with AT_MOST, the ListView measures all rows and takes their summed height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This list is owned by the view and shared with the adapter, which keeps no copy of its own.
     */
    private List<ChargePackageInfo> chargePackageInfoList = new ArrayList<ChargePackageInfo>();

    public void setData(List<ChargePackageInfo> dateList) {
        // A null or empty list is ignored, so the rows already shown stay.
        if (dateList == null || dateList.size() == 0)
            return;
        chargePackageInfoList.clear();
        chargePackageInfoList.addAll(dateList);
        adapter.notifyDataSetChanged();
    }



    public ExpireDateListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpireDateListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    class ExpireDateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chargePackageInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return chargePackageInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            String dateTime = "";
            // Storing the holder in the tag avoids a findViewById each time a row view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expire_date_item, null);
                mHolder = new ViewHolder();
                mHolder.expire_date_tv = convertView.findViewById(R.id.expire_date_tv);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            ChargePackageInfo chargePackageInfo = chargePackageInfoList.get(position);
            // Packages in effect are shown in red, and all others in the device text color.
            if(chargePackageInfo.isInEffect()){
                mHolder.expire_date_tv.setTextColor(getResources().getColor(com.torrelia.framwork.R.color.red));
            }else{
                mHolder.expire_date_tv.setTextColor(getResources().getColor(com.torrelia.framwork.R.color.cloud_avs_device_text));
            }
            String expireDate = chargePackageInfo.getExpireDate();
            int packageId = chargePackageInfo.getPackageId();
            // Keeps only the date part of the expiry timestamp.
            dateTime = DateUtils.convertDateFormat(expireDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // Ids 1, 2, 3, 5, 6 and 7 each pick their own label format; any other id sets no text
            // on the row.
            switch (packageId){
                case 1:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_event_3_expiredate_label),dateTime));
                    break;
                case 2:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_event_7_expiredate_label),dateTime));
                    break;
                case 3:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_event_30_expiredate_label),dateTime));
                    break;
                case 5:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_24h_3_expiredate_label),dateTime));
                    break;
                case 6:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_24h_7_expiredate_label),dateTime));
                    break;
                case 7:
                    mHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.framwork.R.string.cloud_24h_30_expiredate_label),dateTime));
                    break;
            }
            TextUtil.setAutoSizeText(mHolder.expire_date_tv, mHolder.expire_date_tv.getTextSize());
            return convertView;
        }
    }
    /**
     * Caches the row's TextView on the inflated view through setTag.
     */
    class ViewHolder {
        private TextView expire_date_tv;
    }
}
