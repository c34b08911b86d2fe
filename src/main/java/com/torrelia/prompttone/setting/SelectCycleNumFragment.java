/*
 * Lets the user pick an alarm loop count from 1 to 5 and save it to the device. Building the
 * content view reads the current count through PromptToneManager.resolveLoopCount and preselects
 * the matching row; a tap reaches onValue, which records the item and enables the title's save
 * text. Saving goes through nextStep, which walks the device's DAC list with a CycleDacCallback
 * that sends the request and finishes the activity. onCreate must set deviceId from the "deviceID"
 * argument before createContentView runs.
 */
package com.torrelia.prompttone.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.callback.ValueCallback;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.adapter.CycleNumAdapter;
import com.torrelia.prompttone.bean.CycleNumItem;

import java.util.ArrayList;
import java.util.List;

public class SelectCycleNumFragment extends BaseFragment implements ValueCallback<CycleNumItem> {

    private RecyclerView recyclerView;
    private List<CycleNumItem> items;
    private CycleNumAdapter adapter;
    /**
     * Set only by a tap in onValue, never by the preselection, so saving does nothing until the
     * user picks a row.
     */
    CycleNumItem selectedItem;
    private int selectedIndex;
    String deviceId;
    private TextView saveView;

    /**
     * Row texts run "1" to "5" because each is the list size plus one before adding. A count of 0
     * preselects "1", a count above 5 leaves no row selected, and a stored count of 3 marks the
     * third row.
     */
    private List<CycleNumItem> createCycleItems() {
        List<CycleNumItem> alarmSoundList = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            CycleNumItem ringBean = new CycleNumItem();
            ringBean.setText(String.valueOf(alarmSoundList.size() + 1));
            if (selectedIndex == 0)
                selectedIndex = 1;
            if (selectedIndex == i) {
                ringBean.setSelected(true);
            }
            alarmSoundList.add(ringBean);
        }
        return alarmSoundList;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before createCycleItems, which reads selectedIndex to mark the preselected row.
        saveOrLoadCycle(true);
        items = createCycleItems();
        adapter = new CycleNumAdapter(getActivity(), items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setTitleVisible(true);
        titleStatus.setTitle(getResources().getString(R.string.alarm_settings_voice_tips));
        titleStatus.setRightText(getResources().getString(R.string.save_btn));
        titleStatus.setBackVisible(true);
        titleStatus.setNextStepVisible(true);
        return titleStatus;
    }

    @Override
    public void nextStep() {
        if (selectedItem != null) {
            saveOrLoadCycle(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        deviceId = args.getString("deviceID");
    }

    /**
     * true loads the current count into selectedIndex; false sends the selected count through
     * CycleDacCallback, and the count getLoopCount returns is then ignored.
     */
    private void saveOrLoadCycle(boolean isAction) {
        if (isAction) {
            selectedIndex = PromptToneManager.getInstance(getContext()).resolveLoopCount(deviceId, null);
        } else {
            PromptToneManager.getInstance(getContext()).getLoopCount(deviceId, new CycleDacCallback(this));
        }
    }

    @Override
    public void onTitleViewCreated(TextView titleTextView) {
        this.saveView = titleTextView;
        // Save stays disabled and dimmed until onValue enables it.
        this.saveView.setEnabled(false);
        this.saveView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7EFFFFF));
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_cycle_num_fragment, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onValue(CycleNumItem selectCycle) {
        // Rows are matched by text, so only the tapped row ends up selected and every other row is
        // cleared before the whole list is redrawn.
        for (CycleNumItem item : items) {
            if (selectCycle.getText().equals(item.getText())) {
                if (saveView != null) {
                    saveView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    saveView.setEnabled(true);
                }
                selectedItem = item;
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
