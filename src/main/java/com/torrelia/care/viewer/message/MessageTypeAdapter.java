/*
 * Supplies the rows of the event-type drop-down: each row pairs a type mask in typeList with a
 * label in eventTypes at the same index. Choosing a row through setCheckItem stores its mask,
 * updates the menu's tab text, closes the menu and redraws so only the chosen row is highlighted.
 * getCurrentType returns the stored mask, which starts as ALL.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.constant.EventType;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index-aligned with eventTypes; both hold eight entries, so adding a type means adding a mask
     * here and a label there.
     */
    private List<Integer> typeList = new ArrayList<Integer>();
    private String[] eventTypes = new String[8];
    private int checkItemPosition = 0;
    private int selectType = EventType.ALL.intValue();

    public MessageTypeAdapter(Context context) {
        typeList.add(EventType.ALL.intValue());
        typeList.add(EventType.MOTION.intValue());
        typeList.add(EventType.HUMAN_DETECT.intValue());
        typeList.add(EventType.DOOR_ALARM.intValue());
        typeList.add(EventType.HUMAN_ALARM.intValue());
        typeList.add(EventType.SMOKE_ALARM.intValue());
        typeList.add(EventType.GAS_ALARM.intValue());
        // Combines both doorbell bits so that a bitwise type filter matches either kind of
        // doorbell.
        typeList.add(EventType.DOORBELL.intValue() | EventType.INNER_DOORBELL.intValue());

        eventTypes[0] = context.getResources().getString(R.string.message_all_device_types_label);
        eventTypes[1] = context.getResources().getString(R.string.alarm_motion_detect_label);
        eventTypes[2] = context.getResources().getString(R.string.push_body_detected_alert_title);
        eventTypes[3] = context.getResources().getString(R.string.setting_gate_sensor_label);

        eventTypes[4] = context.getResources().getString(R.string.setting_body_sensor_label);
        eventTypes[5] = context.getResources().getString(R.string.setting_smoke_sensor_label);
        eventTypes[6] = context.getResources().getString(R.string.setting_gas_sensor_label);
        eventTypes[7] = context.getResources().getString(R.string.doorbell_label);

        this.context = context;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TypeItemHolder holder = null;
        if (view == null) {
            holder = new TypeItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.message_type_item, null);
            holder.typeName = (TextView) view.findViewById(R.id.type_name_tv);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.selected_iv);

            view.setTag(holder);
        } else {
            holder = (TypeItemHolder) view.getTag();
        }
        fillValue(i, holder);
        return view;
    }

    private void fillValue(int i, TypeItemHolder holder) {
        holder.typeName.setText(eventTypes[i]);
        if (checkItemPosition != -1) {
            if (checkItemPosition == i) {
                holder.typeName.setTextColor(context.getResources().getColor(R.color.message_text_selected));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.typeName.setTextColor(context.getResources().getColor(R.color.device_list_name_text_color));
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Selecting index 7, for example, stores DOORBELL|INNER_DOORBELL as the current type and shows
     * the doorbell label on the tab.
     */
    public void setCheckItem(int i, DropDownMenu menu) {
        checkItemPosition = i;
        selectType = typeList.get(checkItemPosition);

        menu.setTabText(eventTypes[i]);
        menu.closeMenu(true);
        notifyDataSetChanged();
    }

    public int getCurrentType() {
        return selectType;
    }

    class TypeItemHolder {
        TextView typeName;
        ImageView selectedIcon;
    }
}
