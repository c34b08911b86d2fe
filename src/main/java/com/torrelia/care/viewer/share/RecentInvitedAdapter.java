/*
 * Adapter for the recently invited list. Every position inflates a row from recent_invited_item,
 * or reuses a recycled one. The row's views are looked up once when it is inflated and kept in its
 * tag as an InvitedViewHolder, so recycled rows skip findViewById.
 */
package com.torrelia.care.viewer.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

public class RecentInvitedAdapter extends BaseAdapter {
    private Context context;

    public RecentInvitedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is a constant, so the list shows ten rows whatever the data.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitedViewHolder viewHodler = null;
        if(convertView==null){
            viewHodler = new InvitedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recent_invited_item, null);
            viewHodler.nicknameTv = (TextView) convertView.findViewById(R.id.recent_nickname_tv);
            viewHodler.didTv = (TextView) convertView.findViewById(R.id.recent_did_tv);
            viewHodler.inviteBtn = (Button) convertView.findViewById(R.id.recent_invite_btn);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (InvitedViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Holds the three views found in one row, so a recycled convertView reaches them through
     * getTag.
     */
    class InvitedViewHolder {
        TextView nicknameTv;
        TextView didTv;
        Button inviteBtn;
    }
}
