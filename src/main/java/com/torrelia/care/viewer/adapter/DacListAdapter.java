/*
 * Drives a RecyclerView of DAC entries for one device. Each row's icon, type label and status text
 * come from its DacInfo plus a status record looked up in a static list that every instance of
 * this adapter shares. Rows change only when that list or dacInfoList changes and the adapter is
 * notified. A Timer runs the poll task every three seconds between startPolling and stopPolling,
 * and release also clears the main-thread handler. toggleDacSwitch flips the open flag of the
 * entry held in dacInfo, either over HTTP with a progress dialog or through HMViewerDevice,
 * depending on the device OS version.
 */
package com.torrelia.care.viewer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.OutLetType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.OperateDacRequest;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.network.JsonSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DacListAdapter extends RecyclerView.Adapter<DacListAdapter.DacViewHolder> {

	final String tag = DacListAdapter.class.getSimpleName();

	/**
	 * Used for resources, dialogs and requests. showProgressDialog and dismissProgressDialog cast
	 * it to Activity, so it must be one whenever they run.
	 */
	Context context;

	String deviceId;
	/**
	 * The list this adapter draws. The reference is stored as given, so removeFirstItem and
	 * moveItem change the caller's list too.
	 */
	List<DacInfo> dacInfoList;
    /**
     * Static, so every DacListAdapter shares one set of status records. clearDacStatus on any
     * instance marks them unavailable for all instances.
     */
    static List<DacStatus> dacStatusList = new ArrayList<>();

    /**
     * The entry toggleDacSwitch acts on; it must be set before that call. onBindViewHolder never
     * writes it because its local of the same name shadows this field.
     */
    DacInfo dacInfo;

    /**
     * Open flag asked for by the latest toggle: the opposite of the entry's current flag.
     */
    int targetOpenFlag;

    /**
     * Holds the value returned by getDACStatusList in initDacStatus.
     */
    int dacStatusCount;

    int itemPosition;

    private ProgressDialog progressDialog;

    // 用来记录dac被点击的时间
    private long currentTime;
    /**
     * Time of the last toggle that went through. Toggles less than 1000 ms after it are dropped.
     */
    private long lastToggleTime;

    /**
     * Both helpers come from the HMViewer singleton in the constructor. viewerCmd requests status
     * lists and viewerDevice sets open flags directly.
     */
    private HMViewerCmd viewerCmd;
    private HMViewerDevice viewerDevice;

    /**
     * Null until the first startPolling. A new one is made on each start because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer pollTimer;
    /**
     * Replaced on every startPolling, since a TimerTask that has been cancelled or scheduled
     * cannot be scheduled again.
     */
    private TimerTask pollTask = new RefreshTimerTask(this);

    /**
     * Set through setItemClickListener; there is no default.
     */
    DacItemListener itemClickListener;

    /**
     * Stores the references as given and fetches the command and device helpers from HMViewer, so
     * HMViewer must be available before an adapter is built.
     */
    public DacListAdapter(Context context, String deviceId, List<DacInfo> dacInfoList){
        this.context = context;
        this.deviceId = deviceId;
        this.dacInfoList = dacInfoList;

        viewerCmd = HMViewer.getInstance().getHmViewerCmd();
        viewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    /**
     * Callbacks for a tap and a long press on a row, given the row's view and its adapter
     * position.
     */
    public interface DacItemListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Bound to the main looper, so messages from sendStatusMessage and posted runnables run on the
     * UI thread whatever thread sends them. release drops everything still queued.
     */
    Handler handler = new AdapterHandler(this, Looper.getMainLooper());

        /**
         * Swaps in a new list reference and redraws every row. A null list shows zero rows.
         */
        public void setDacInfoList(List<DacInfo> dacInfoList) {
        this.dacInfoList = dacInfoList;
        notifyDataSetChanged();
    }

    /**
     * Holds the four views of one row so they are looked up once per holder, not on every bind.
     */
    class DacViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView typeView;
        TextView statusView;

        public DacViewHolder(View convertView) {
            super(convertView);
            iconView = (ImageView) convertView.findViewById(R.id.dacType_iv);
            nameView = (TextView) convertView.findViewById(R.id.dacName_tv);
            typeView = (TextView) convertView.findViewById(R.id.dacType_tv);
            statusView = (TextView) convertView.findViewById(R.id.dacStatus_tv);
        }
    }

    /**
     * Runs the poll task at once and then every 3000 ms; each call stops any earlier polling and
     * creates a new Timer and a new task.
     */
    public void startPolling() {
        // Stopping first means at most one timer from this adapter runs, even if startPolling is
        // called twice in a row.
        stopPolling();
        pollTask = new RefreshTimerTask(this);
        pollTimer = new Timer();
        pollTimer.schedule(pollTask, 0, 3 * 1000L);
    }

    public void clearDacStatus(){
        // Marks every stored status UNAVAILABLE and then redraws, so each row that has a status
        // record shows the unavailable text. The size check only skips the loop.
        if (dacStatusList != null && dacStatusList.size() > 0){
            for (DacStatus dacStatus : dacStatusList){
                dacStatus.setStatus(DACStatusType.UNAVAILABLE.intValue());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * pollTask is created with the field, so it is never null here, even before any start.
     * Exceptions are printed and not rethrown.
     */
    public void stopPolling() {
        try {
            pollTask.cancel();
            if (pollTimer != null) {
                pollTimer.cancel(); // 退出计时器
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public DacViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过LayoutInflater将自定义的RecycleView的item布局文件dac_recycler_item2，转换成View（视图）
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dac_recycler_item2, parent, false);
        //创建一个ViewHolder的实例，将view传递进去
        DacViewHolder holder = new DacViewHolder(view);
        //最后将holder实例返回
        return holder;
    }

    /**
     * Does nothing on a null or empty list. Otherwise it removes index 0 from the shared list and
     * animates that one removal.
     */
    public void removeFirstItem(){
        if (dacInfoList != null && !dacInfoList.isEmpty()){
            dacInfoList.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending message and runnable on
     * this handler. Polling is then stopped.
     */
    public void release(){
        try {
            handler.removeCallbacksAndMessages(null);
            stopPolling();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No entry is added here. A missing list is only replaced by an empty one, and then position 0
     * is reported as inserted.
     */
    public void ensureListAndNotifyInserted() {
        if (dacInfoList == null) {
            dacInfoList = new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Bind the data of the dacList to holder
     */
    @Override
    public void onBindViewHolder(DacViewHolder holder, int position) {
        // Listeners are rebuilt on every bind, so each one refers to the holder it is bound to
        // now.
        bindClickListeners(holder);
        // Guards a null or empty list; position comes from RecyclerView within getItemCount.
        if (dacInfoList != null && dacInfoList.size() > 0){
            // This local shadows the dacInfo field, so binding leaves the toggle target unchanged.
            DacInfo dacInfo = dacInfoList.get(position);
            // dacType selects one of six branches. Any other value sets only the name, so the
            // icon, type and status views keep what the recycled holder last showed.
            int dacType = dacInfo.getDacType();
            int openFlag = dacInfo.getDacSetting().getOpenFlag();
            // A row with no matching status record gets 0 from getStatus.
            int status = getStatus(dacInfo.getDacId(), dacType);
            boolean enabledFlag = dacInfo.isEnableFlag();
            holder.nameView.setText(dacInfo.getDacName());
            // The five sensor branches share one pattern. If the entry is disabled or its status
            // is UNAVAILABLE, the row shows the off icon and the unavailable text in the triggered
            // color. Otherwise an OPEN flag shows the on icon with the triggered or not-triggered
            // text, and any other flag shows the off icon and the off text. Example: an enabled
            // PIR with OPEN and status PIR ALARM shows motion_on and the triggered label.
            if (dacType == DACDevice.PIR.intValue()){
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    holder.iconView.setImageResource(R.drawable.motion_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.motion_on);
                        if (status == DACStatusType.PIR_STATUS.ALARM.intValue()){
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        }else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    }else {
                        holder.iconView.setImageResource(R.drawable.motion_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
                holder.typeView.setText(context.getString(R.string.setting_body_sensor_label));
            }
            else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    holder.iconView.setImageResource(R.drawable.smoke_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.smoke_on);
                        if (status == DACStatusType.SMOKE_TRANSDUCER_STATUS.ALARM.intValue()){
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        }else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    }else {
                        holder.iconView.setImageResource(R.drawable.smoke_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
                holder.typeView.setText(context.getString(R.string.setting_smoke_sensor_label));
            }
            else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    holder.iconView.setImageResource(R.drawable.entry_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.entry_on);
                        if (status == DACStatusType.DOOR_SWITCH_STATUS.ALARM.intValue()){
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        }else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    }else {
                        holder.iconView.setImageResource(R.drawable.entry_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
                holder.typeView.setText(context.getString(R.string.setting_gate_sensor_label));
            }
            else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    holder.iconView.setImageResource(R.drawable.gas_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.gas_on);
                        if (status == DACStatusType.GAS_SENSOR_STATUS.ALARM.intValue()){
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        }else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    }else {
                        holder.iconView.setImageResource(R.drawable.gas_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
                holder.typeView.setText(context.getString(R.string.setting_gas_sensor_label));
            }
            else if (dacType == DACDevice.DOORBELL.intValue()) {
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    holder.iconView.setImageResource(R.drawable.doorbell_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.doorbell_on);
                        if (status == DACStatusType.DOORBELL_STATUS.OPEN.intValue()){
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        }else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    }else {
                        holder.iconView.setImageResource(R.drawable.doorbell_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
                holder.typeView.setText(R.string.doorbell_label);
            }
            else if (dacType == DACDevice.JACK.intValue()) {
                // BASE is the fallback when the extended properties give no object, so such an
                // outlet draws the plain outlet icons.
                int outletType = OutLetType.BASE.intValue();
                DACExtendProp dacExtendProp = JsonSerializer.fromJson(dacInfo.getExternProp(), DACExtendProp.class);
                if (dacExtendProp != null) {
                    outletType = dacExtendProp.getType();
                }
                // Any outlet type other than LIGHT or FAN uses the base icon and label, in all
                // three states.
                if (!enabledFlag || status == DACStatusType.UNAVAILABLE.intValue()) {
                    if (outletType == OutLetType.LIGHT.intValue()) {
                        holder.iconView.setImageResource(R.drawable.outlet_light_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                    } else if (outletType == OutLetType.FAN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.fan_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                    } else {
                        holder.iconView.setImageResource(R.drawable.outlet_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                    }
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }else {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        if (outletType == OutLetType.LIGHT.intValue()) {
                            holder.iconView.setImageResource(R.drawable.outlet_light_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                        } else if (outletType == OutLetType.FAN.intValue()) {
                            holder.iconView.setImageResource(R.drawable.fan_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                        } else {
                            holder.iconView.setImageResource(R.drawable.outlet_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                        }
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.on_label));
                    }else {
                        if (outletType == OutLetType.LIGHT.intValue()) {
                            holder.iconView.setImageResource(R.drawable.outlet_light_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                        } else if (outletType == OutLetType.FAN.intValue()) {
                            holder.iconView.setImageResource(R.drawable.fan_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                        } else {
                            holder.iconView.setImageResource(R.drawable.outlet_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                        }
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                }
            }
        }
    }
    
    /**
     * Each call installs fresh click and long-click listeners built from this adapter and the
     * holder.
     */
    private void bindClickListeners(DacViewHolder holder) {
        holder.itemView.setOnClickListener(new DacItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new DacItemLongClickListener(this, holder));
    }

    /**
     * Returns the last reported status of the dac with the given id and type, 0 if none is known
     */
    int getStatus(long dacId, int dacType) {
        // Linear scan of the shared list. If several records share the same id and type, the first
        // one wins.
        if (dacStatusList != null && dacStatusList.size() > 0) {
            for (DacStatus dacStatus : dacStatusList) {
                if (dacStatus.getDacId() == dacId && dacStatus.getDacType() == dacType) {
                    return dacStatus.getStatus();
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        //首先判断dacList是否为null,如果不为null,在对其进行判断
        return dacInfoList == null ? 0 : dacInfoList.size();
    }

    /**
     * Removes the item, then re-inserts it at the target index. For example, moving from 1 to 4
     * puts the item at index 4.
     */
    public void moveItem(int fromPosition, int toPosition) {
        // 移动数据
        DacInfo item = dacInfoList.remove(fromPosition);
        // remove shrinks the list first, so toPosition indexes the shorter list. For five items,
        // toPosition may be 0 to 4. An index out of range throws IndexOutOfBoundsException.
        dacInfoList.add(toPosition, item);
        // 移动View
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setItemClickListener(DacItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Warning with one OK button. show builds and displays the dialog in one call.
     */
    final void showAntennaWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.check_anntena_not_work_tips);
        builder.setPositiveButton(R.string.ok_btn, new DismissAlertListener(this, builder));
        // 创建对话框
        builder.show();
    }

    /**
     * what is always 1002, and the caller's value goes in arg1. For example, sendStatusMessage(3)
     * queues what 1002 with arg1 3 for AdapterHandler on the main thread.
     */
    final void sendStatusMessage(int what) {
        Message message = handler.obtainMessage();
        message.what = 1002;
        message.arg1 = what;
        handler.sendMessage(message);
    }

    private void showProgressDialog() {
        // Created once and reused until dismissProgressDialog clears it. Touches outside the
        // dialog do not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Not shown while the activity is finishing, when its window can no longer host a dialog.
        if (!((Activity) context).isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * The status callback is registered before the list is requested, so it is in place when
     * replies arrive. The request's return value is stored in dacStatusCount.
     */
    final void initDacStatus() {
        //获取dac状态信息
        HMViewer.getInstance().setDacStatusCallback(new StatusResponseCallback(this));
        dacStatusCount = viewerCmd.getDACStatusList(deviceId);
    }

    /**
     * 打开/关闭DAC通道
     */
    final void toggleDacSwitch() {
        // Toggles closer together than 1000 ms are dropped. With the last toggle at 10000, a call
        // at 10800 gives 800 and returns, while a call at 11000 gives 1000 and goes on.
        currentTime = System.currentTimeMillis();
        if ( (currentTime - lastToggleTime) < 1000) {
            return;
        }else {
            lastToggleTime = currentTime;
        }

        // Only OPEN becomes CLOSE; any other flag becomes OPEN.
        targetOpenFlag = dacInfo.getDacSetting().getOpenFlag();
        if (targetOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            targetOpenFlag = DACSwitchStatus.CLOSE.intValue();
        }else {
            targetOpenFlag = DACSwitchStatus.OPEN.intValue();
        }
        DeviceConfigCache config = DeviceConfigCache.getInstance();
        // The config for deviceId must be cached, since its OS version picks the control path.
        String OsVersion = config.getDeviceConfig(deviceId).getDeviceInfo().getOsVersion();
        boolean needHTTPControl = com.torrelia.framwork.util.VersionUtils.isNeedHttpControl(OsVersion);
        // The HTTP path shows the progress dialog and leaves the result to OperationCallback. The
        // other path sends the flag through HMViewerDevice with no dialog.
        if (needHTTPControl) {
            showProgressDialog();
            new OperateDacRequest(this.context, deviceId, dacInfo.getDacType(),
                    dacInfo.getDacId(), targetOpenFlag)
                    .request(new OperationCallback(this));
        } else {
            viewerDevice.setDACOpenFlag(deviceId, dacInfo.getDacType(),
                    dacInfo.getDacId(), targetOpenFlag);
        }
    }

    final void dismissProgressDialog() {
        // Clearing the field makes the next showProgressDialog build a new dialog. If the dialog
        // is not showing, it is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
