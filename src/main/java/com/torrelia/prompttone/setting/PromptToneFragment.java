/*
 * Shows the list of prompt tones for the device named by the "deviceID" argument, previews them,
 * and pushes the chosen one to that device. onAttach must run before createContentView, because
 * the second uses deviceId to build audioManager and then builds the list and requests the
 * device's sound list. A tap either opens RecordingFragment or plays a preview and marks that row;
 * nextStep then pushes currentItem or asks for confirmation. The bottom "more" dialog stores its
 * row in selectedItem, which the rename and delete callbacks read later and update in LitePal.
 */
package com.torrelia.prompttone.setting;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.util.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneItem;
import com.torrelia.prompttone.adapter.PromptToneAdapter;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.databinding.PromptToneMoreSettingBinding;
import com.torrelia.prompttone.databinding.PromptToneSettingBinding;
import com.torrelia.prompttone.listener.CompletionListener;
import com.torrelia.prompttone.listener.ItemClickListener;
import com.torrelia.prompttone.listener.RefreshListener;
import com.torrelia.prompttone.audio.PromptToneManager;
import com.torrelia.prompttone.request.GetSoundListRequest;
import com.torrelia.prompttone.request.SetDacSoundRequest;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class PromptToneFragment extends BaseFragment implements ItemClickListener, CompletionListener, RefreshListener {
    private PromptToneSettingBinding binding;
    /**
     * Filled by audioManager.buildSoundList and handed to the adapter; deleteRecordedFile and
     * updateSelection change it in place.
     */
    List<PromptToneItem> items;
    /**
     * Only the first entry is read in this class, as the name of the sound currently set; when the
     * list is null or empty, code here uses an empty string in its place.
     */
    List<String> soundNames;
    PromptToneAdapter adapter;
    String deviceId;
    /**
     * It is sent to RecordingFragment as "number", and a value of 0 makes nextStep show the save
     * failure toast instead of pushing.
     */
    int maxCount = 100;
    private Bundle mArguments;
    private String lastPlayedName;
    private TextView saveButton;
    PromptToneItem currentItem;
    /**
     * Once this is true, nextStep no longer pushes and shows the confirm dialog instead.
     */
    boolean saving = false;
    private RecordingFragment recordingFragment;
    private boolean playToggle;
    PromptToneManager audioManager;
    private PromptToneItem selectedItem;
    private AlertDialog moreDialog;
    /**
     * It is set in onAttach and cleared on first use, so showNoSettingDialog shows its dialog at
     * most once per attach.
     */
    private boolean noSettingDialogPending;
    private long lastClickTime = 0L;

    private void initView() {
        showLoading(false);
        initRecyclerView();
        loadSoundList();
    }

    final void showSaveConfirmDialog() {
        PromptDialog dialog = new PromptDialog(getActivity());
        DialogContentBean dialogContentBean = new DialogContentBean();
        dialogContentBean.setRightBtnText(getResources().getString(R.string.alarm_record_audition));
        dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007aff));
        dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
        dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007aff));
        dialogContentBean.setTitleImageVisible(true);
        dialogContentBean.setContent(getResources().getString(R.string.alarm_record_save));
        dialog.showPrompt(getContext(), dialogContentBean, new DeviceSoundPlayer(this, dialog));
    }

    final void deleteTempFile() {
        // No separator is added, so a file name "door" gives sendAudioDir followed directly by
        // "door.pcm".
        String filePath = audioManager.sendAudioDir.concat(currentItem.getFileName().concat(".pcm"));
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            Log.e("CMD_PUSH_SOUND_FILE", "删除临时文件成功");
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Any open dialog is dismissed before the list is built and bound.
        dismissDialog();
        items = audioManager.buildSoundList(deviceId);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    public RecordingFragment getRecordingFragment() {
        return recordingFragment;
    }

    public void handleBackPressed() {
        if (this.recordingFragment != null) {
            this.recordingFragment.onBackPressed();
        }
    }

    public void loadSoundList() {
        GetSoundListRequest getSoundListRequest = new GetSoundListRequest(this.getContext(), this.deviceId);
        // The request object is passed to its own callback.
        getSoundListRequest.request(new SoundListCallback(this, getSoundListRequest));
    }

    /**
     * @description Push the parameter to the device;
     */
    @Override
    public void nextStep() {
        super.nextStep();
        // This is the singleton PromptToneManager of the setting package, not audioManager, and it
        // supplies the sound name last stored for this device.
        String deviceSound = com.torrelia.prompttone.setting.PromptToneManager.getInstance(getContext()).loadSoundNameFromDevice(this.deviceId);
        // Null or empty turns into "" so that the equals check below cannot throw.
        String s = TextUtils.isEmpty(deviceSound) ? "" : deviceSound;
        // A push happens only on the first save and only when the tapped item differs from the
        // device's sound; every other case shows the confirm dialog.
        if (!saving && !(s.equals(currentItem.getFileName()))) {
            saving = true;
            // saving is already true on this path, so a later nextStep goes to the confirm dialog
            // even though nothing was pushed.
            if (maxCount == 0) {
                if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                    ToastUtils.showLong(getResources().getString(R.string.save_faild));
                }
            } else {
                showLoading(false);
                // The push goes through deleteSound with the item's uuid, its file name and
                // soundNames, and PushSoundCallback handles the result.
                audioManager.deleteSound(new PushSoundCallback(this),
                    deviceId, currentItem.getUuid(), currentItem.getFileName(), soundNames);
            }
        } else {
            showSaveConfirmDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must be set and must hold "deviceID"; if there are no arguments, the next
        // line throws.
        mArguments = getArguments();
        deviceId = mArguments.getString("deviceID");
        adapter = new PromptToneAdapter(this);
        adapter.setListener(this);
        noSettingDialogPending = true;
    }

    /**
     * Handles clicks from the "more" dialog's binding, and every click, cancel included, closes
     * that dialog at the end.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.chege_name) {
            audioManager.showRenameDialog(this.getActivity(), selectedItem);
        } else if (i == R.id.delete_item) {
            // The item is captured here so the delete callback keeps it even after selectedItem
            // changes.
            PromptToneItem item = selectedItem;
            PromptDialog dialog = new PromptDialog(getActivity());
            DialogContentBean dialogContentBean = new DialogContentBean();
            dialogContentBean.setTitle(getResources().getString(R.string.prompt));
            dialogContentBean.setRightBtnText(getResources().getString(R.string.delete));
            dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
            String name = this.selectedItem.getFileName();
            // Deleting the sound now set on the device shows its own warning; with no soundNames
            // the name is compared with "".
            if (name.equals(soundNames != null && soundNames.size() > 0 ? soundNames.get(0) : "")) {
                dialogContentBean.setContent(getResources().getString(R.string.alarm_confirm_delete1));
            } else {
                dialogContentBean.setContent(getResources().getString(R.string.alarm_confirm_delete));
            }
            dialog.showPrompt(getContext(), dialogContentBean, new ReplaceSoundCallback(this, dialog, item));
        } else if (i == R.id.cancel) {
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the current task, the loading task and playback so no audio work outlives the
        // fragment.
        audioManager.stopCurrentTask();
        audioManager.cancelLoadTask();
        audioManager.stopPlayback();
        if (recordingFragment != null) {
            recordingFragment = null;
        }
    }

    /**
     * Non-default items match by uuid and default items by file name. A null item selects the row
     * named by soundNames' first entry instead, and the break leaves later rows' flags as they
     * were: with names [x, y, z] and "y" set, x is cleared, y is selected and z is not touched.
     */
    final void updateSelection(PromptToneItem item) {
        if (items != null) {
            for (PromptToneItem it : items) {
                if (item != null) {
                    // Since && binds tighter than ||, this reads as (not default and same uuid) or
                    // (default and same file name).
                    if (!(item.isDefault()) && item.getUuid().equals(it.getUuid()) || (item.isDefault() && item.getFileName().equals(it.getFileName()))) {
                        it.setSelect(true);
                    } else {
                        it.setSelect(false);
                    }
                } else {
                    String name = "";
                    if (soundNames != null && soundNames.size() > 0) {
                        name = soundNames.get(0);
                    }
                    if (!TextUtils.isEmpty(name) && it.getFileName().equals(name)) {
                        it.setSelect(true);
                        break;
                    } else {
                        it.setSelect(false);
                    }
                }
            }
        }
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus status = new TitleStatus();
        status.setRightText(getString(R.string.save_btn));
        status.setNextStepVisible(true);
        status.setRightTextColor(getResources().getColor(R.color.white));
        status.setBackVisible(true);
        status.setTitle(getString(R.string.alarm_settings_voice_tips));
        return status;
    }

    @Override
    public void onLoadingCanceled() {
        super.onLoadingCanceled();
        // Cancelling the loading stops the manager's tasks, closes its store and finishes the
        // whole activity.
        audioManager.cancelTasks();
        audioManager.closeStore();
        getActivity().finish();
    }

    @Override
    public void onItemClick(PromptToneItem item) {
        // Editable rows return before lastClickTime is written, so they do not affect the
        // debounce.
        if (item.isEditable()) {
            return;
        }
        currentItem = item;
        // A playable row that is not a default opens the recording screen with the device id and
        // maxCount in place of this list.
        if (item.isPlayable() && !item.isDefault()) {
            audioManager.stopPlayback();
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", deviceId);
            bundle.putInt("number", maxCount);
            recordingFragment = new RecordingFragment();
            recordingFragment.setArguments(bundle);
            recordingFragment.setHostActivity(getHostActivity());
            replaceFragment(R.id.content_layout, recordingFragment);
        } else {
            // lastClickTime is written after every click, ignored ones included, so steady taps
            // keep getting dropped: clicks at 0, 300 and 700 ms let only the first through, since
            // 700 − 300 = 400.
            long cur = System.currentTimeMillis();
            // ignore clicks that follow the previous one within 500 ms
            if ((cur - lastClickTime) > 500) {
                // Save stays disabled from onTitleViewCreated until a row is first previewed here.
                if (saveButton != null) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
                }
                int res = 0;
                audioManager.stopPlayback();
                if (!(item.isDefault())) {
                    int i = items.indexOf(item);
                    currentItem = items.get(i);
                    // The row's uuid is passed with false before the selection is updated below.
                    audioManager.saveRecording(item.getUuid(), false);
                    if (!TextUtils.isEmpty(lastPlayedName)) {
                        audioManager.playOnDevice();
                        lastPlayedName = item.getUuid();
                    }
                    // onRefresh sets this back to false.
                    playToggle = !playToggle;
                } else {
                    // The default uuids "a1", "b1" and "c1" each map to a raw clip; "d1" or any
                    // other uuid leaves res at 0, which is still passed to playRawResource.
                    if (item.getUuid().equals("a1")) {
                        res = R.raw.a_video;
                    } else if (item.getUuid().equals("b1")) {
                        res = R.raw.b_video;
                    } else if (item.getUuid().equals("c1")) {
                        res = R.raw.c_video;
                    } else if (item.getUuid().equals("d1")) {
                        res = 0;
                    }
                    audioManager.playRawResource(res);
                }
                // The row is marked selected and the whole list is redrawn to show the new check
                // state.
                updateSelection(item);
                adapter.notifyDataSetChanged();
            }
        }
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Sends the sound name to every DAC in the cached device config except the inner doorbell, and
     * maps "a1" to an empty name. With no cached config nothing is sent.
     */
    final void applyDacSoundName(String s) {
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        if (deviceConfig != null) {
            List<DacInfo> dacInfoList = deviceConfig.getDacInfoList();
            for (DacInfo dacInfo : dacInfoList) {
                if (dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                    continue;
                }
                BaseRequest baseRequest = new SetDacSoundRequest(getContext(), deviceId,
                    dacInfo.getDacType(), dacInfo.getDacId(), s.equals("a1") ? "" : s);
                // Each request goes out with a null callback, so its result is not handled here.
                baseRequest.request(null);
                HmLog.i("PromptTone", "SetDASoundName = " + (s.equals("a1") ? "" : s));
            }
        }
    }

    @Override
    protected View createContentView(ViewGroup view) {
        applyStatusBarColor(R.color.added_title_layout);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.prompt_tone_setting_layout, null, false);
        // The manager needs deviceId from onAttach, and it must exist before initView, which
        // builds the list from it.
        audioManager = new PromptToneManager(getContext(), deviceId);
        audioManager.setRefreshListener(this);
        audioManager.setCompletionListener(this);
        initView();
        if (recordingFragment != null) {
            recordingFragment = null;
        }
        return binding.getRoot();
    }

    @Override
    public void onTitleViewCreated(TextView tv) {
        // Keeps the title view so a later preview click can enable it, and starts it disabled and
        // dimmed.
        saveButton = tv;
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_7EFFFFF));
    }

    @Override
    public void showMoreDialog(PromptToneItem item) {
        // Kept for the rename, delete and onCompletion paths that run after this dialog.
        this.selectedItem = item;
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.prompt_tont_list_more_setting, null);
        moreDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        PromptToneMoreSettingBinding settingBinding = (PromptToneMoreSettingBinding) DataBindingUtil.bind(dialogView);
        settingBinding.setClickHandler(this);
        String name = selectedItem.getFileName();
        int indexOf = name.indexOf("_");
        // Only the part before the first underscore is shown: "bell_01" is shown as "bell", and a
        // name with no underscore is shown whole.
        settingBinding.setName(indexOf != -1 ? name.substring(0, indexOf) : name);
        moreDialog.show();
        Window window = moreDialog.getWindow();
        window.setContentView(settingBinding.getRoot());
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog fills the screen width and sits at the bottom.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Removes the audio file if present, the LitePal row with the item's uuid, and selectedItem
     * from the list, then clears selectedItem and closes the dialog.
     */
    void deleteRecordedFile(File file, PromptToneItem item, PromptDialog dialog) {
        if (file.exists()) {
            file.delete();
        }
        LitePal.deleteAll(PromptToneBean.class, "uuid = ?", item.getUuid());
        items.remove(selectedItem);
        // When six rows remain, the row at index 4 has its file name set to "".
        if (items.size() == 6) {
            PromptToneItem i5 = items.get(4);
            i5.setFileName("");
            items.set(4, i5);
        }
        selectedItem = null;
        dialog.dismiss();
    }

    @Override
    public void showNoSettingDialog() {
        // Only the first call after onAttach shows the dialog.
        if (!noSettingDialogPending) {
            return;
        }
        noSettingDialogPending = false;
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setTitleVisible(true);
        dialogConfig.setTitle(getResources().getString(R.string.prompt));
        dialogConfig.setContent(getResources().getString(R.string.list_no_setting));
        dialogConfig.setConfirmText(getResources().getString(R.string.confirm_know_btn));
        dialogConfig.setSingleButton(true);
        dialogConfig.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
        dialogConfig.setOnClickListener(v -> {
            // Only the ok button closes the dialog.
            if (v.getId() == R.id.ok_btn) {
                dismissCustomDialog();
            }
        });
        showCustomDialog(getActivity(), dialogConfig);
    }

    @Override
    public void onCompletion(String name) {
        // Reads selectedItem, so it must have been set by showMoreDialog before the rename
        // completes.
        PromptToneItem item = selectedItem;
        ContentValues values = new ContentValues();
        values.put("filename", name);
        // The stored row with the item's uuid gets the new file name, and the in-memory item and
        // the singleton's sound name are then set to the same value.
        LitePal.updateAll(PromptToneBean.class, values, "uuid = ?", item.getUuid());
        item.setFileName(name);
        com.torrelia.prompttone.setting.PromptToneManager.getInstance(getContext()).setSoundName(name);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets the toggle that preview clicks on non-default rows flip.
        playToggle = false;
    }
}
