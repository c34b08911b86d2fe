/*
 * Stand-in for cn.smssdk.gui.GroupListView (MobSDK SMSSDK GUI), written from this project's callers: a
 * list of titled groups. A tap on an item reports its group and position in the group; a tap on a group
 * title reports position -1.
 */
package cn.smssdk.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GroupListView extends FrameLayout {
    private final List<String> titles = new ArrayList<>();
    private final List<List<String>> items = new ArrayList<>();
    /**
     * One {group, position} per row; position -1 is the group's title row.
     */
    private final List<int[]> rows = new ArrayList<>();
    private final BaseAdapter adapter;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(GroupListView parent, View view, int group, int position);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = new ListView(context);
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, row, id) -> {
            if (listener != null) {
                listener.onItemClick(this, view, rows.get(row)[0], rows.get(row)[1]);
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the groups: titles.get(g) heads the labels in items.get(g).
     */
    protected void setGroups(List<String> titles, List<List<String>> items) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.items.clear();
        this.items.addAll(items);
        rows.clear();
        for (int group = 0; group < titles.size(); group++) {
            rows.add(new int[]{group, -1});
            for (int position = 0; position < items.get(group).size(); position++) {
                rows.add(new int[]{group, position});
            }
        }
        adapter.notifyDataSetChanged();
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int row) {
            int[] at = rows.get(row);
            return at[1] < 0 ? titles.get(at[0]) : items.get(at[0]).get(at[1]);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView
                    ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setTypeface(null, rows.get(row)[1] < 0 ? Typeface.BOLD : Typeface.NORMAL);
            text.setText((String) getItem(row));
            return text;
        }
    }
}
