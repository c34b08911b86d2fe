/*
 * Drives a playback screen for one camera's recordings, built around an HMMediaRenderView, with a
 * scrollable timeline, an event list, a calendar, speed playback and range download. startTimeLine
 * stores the device, day and mode, prepares the render view and asks the TimeLineView for data.
 * Results come back through the TimeLineCallback methods, which fill the list, the calendar and
 * the snapshot maps. Positions are date-time strings held in curPlayTime; playVideo, replay,
 * forward and playNext choose a slice from timeLineView.mediaSlices, scroll the timeline and call
 * startStream. Speed modes replace the stream with a timer whose stamps reach updateTimeStamp
 * through handler, and most UI state lives in shared flags on this view.
 */
package com.ixvevan.client.ui.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.ixvevan.client.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * 录像回看父类
 */
class HMTimeLineViewBase extends FrameLayout implements TimeLineView.TimeLineCallback, EventRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    static final String TAG = HMTimeLineViewBase.class.getName();

    /**
     * Delay before the playback controls hide themselves; hideControlView reposts runnable with it
     * each time the controls are shown or used.
     */
    private final int DELAY_MILLIS = 3000;

    /**
     * Source mode passed to the timeline and the adapter. At 1003 streams open with
     * startCloudStream and snapshots come from cloudIconPathMap; any other value uses the record
     * stream and iconDirStr. canShowSpeed offers speed playback only at 1002.
     */
    int timeLineMode = 1002;
    private Map<String, String> recordIconPathMap = new HashMap<>();
    /**
     * Maps a minute key of the form "date HH:mm:00" to an event's cloud image id.
     * onGetTimeLineEvent fills it in mode 1003, showImageByTime reads it, and selectDate clears
     * it.
     */
    private Map<String, String> cloudIconPathMap = new HashMap<>();
    private int cameraIndex = 0;
    private boolean isAutoPlay = true;
    private boolean isEnlarge = true;
    /**
     * 1 while portrait is requested and 2 while landscape is requested. full_screen toggles it,
     * backPressed in state 2 returns to portrait instead of closing, and onConfigurationChanged
     * sets it to the real orientation.
     */
    private int orientationStatus = 1;
    /**
     * true shows the timeline and false shows the event list. timeline_menu flips it, and the
     * download button starts range selection only while it is true.
     */
    boolean isTimeLine = true;
    /**
     * true while the range-download overlay is up. continueStream and the first-frame callback do
     * nothing then, and onConfigurationChanged keeps the download bar in place of bottom_ll.
     * cancelDownload clears it.
     */
    boolean downloading = false;
    /**
     * Speed state. 0 is the normal stream, 1 the scan labelled "2x", 2 the scan labelled "3x", 3
     * smart scanning, and 4 smart mode while the real stream plays a matched event. States 1 to 3
     * run the startSpeedPlay timer.
     */
    int timeLineSpeed = 0;
    /**
     * Day strings collected by onGetTimeLineCalendar. Each call appends to it, so days from
     * earlier calls stay marked on the calendar.
     */
    List<String> calendarInfoList = new ArrayList<>();
    /**
     * Shared Glide options for every record-mode snapshot load in showImageByTime;
     * DiskCacheStrategy.ALL keeps both the source and the decoded result in the disk cache.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

    /**
     * Display size in pixels, read once in initView and reused on every rotation for the 16:9
     * video box and the landscape control width.
     */
    private int width;
    private int height;

    /**
     * Audio choice that recvFirstVideoFrame applies to each new stream. It starts false, so
     * playback begins muted until timeline_sound flips it.
     */
    private boolean isPlayVoice;
    private boolean isLatest;
    private boolean showDownload;
    private TimeBean mTimeBean;
    /**
     * Selected day as "yyyy-MM-dd". updateTimeStamp joins it to the generated clock time to form
     * curPlayTime.
     */
    String currentDate;
    private ProgressDialog dialog;
    private EventRecyclerAdapter eventRecyclerAdapter;
    private RelativeLayout.LayoutParams alarmIconParam;
    private RelativeLayout.LayoutParams camera_bg_params;

    private ImageView mark_common_iv;
    private ImageView mark_2x_iv;
    private ImageView mark_3x_iv;
    private ImageView mark_smart_iv;

    private TextView title_name;
    TextView calendar_month_text;
    TextView calendar_year_text;

    private ImageView iv_camera_bg;
    private View speed_common;
    private View speed_2x;
    private View speed_3x;
    private View speed_smart;
    private View cancel_view;

    private ImageView mute_iv;

    private ImageView line_image;
    private ImageButton timeline_menu;
    private LinearLayout timeline_sound;
    private LinearLayout timeline_calendar;
    private ImageButton forward_imgBtn;
    private ImageButton arrow_left_btn;
    private ImageButton arrow_right_btn;

    private ConstraintLayout background_view;
    private String mGivenTime;
    TextView start_download;
    private CalendarView calendar_view;
    boolean revFirstFrame;
    private Timer timer;
    private TextView event_count_tv;
    LinearLayout time_line;
    FrameLayout timeLineView_container;
    LinearLayout control_video_ll;
    private String iconDirStr;
    LinearLayout calendar_layout;
    private TextView cancel_download;
    /**
     * Timeline offsets for download mode. oldPos is the y of downloadStartTime and newPos is the
     * offset after the marker moves to mid-container. cancelDownload scrolls back to oldPos.
     */
    private int newPos;
    private RecyclerView event_recyclerView;
    private RelativeLayout setting_rl;
    private RelativeLayout download_rl;
    private int oldPos;
    /**
     * true while playback is paused by the user. In that state the render view's tap handler
     * leaves the controls as they are.
     */
    boolean pauseVideo;
    TextView current_day_tv;
    private LinearLayout bottom_ll;
    private ConstraintLayout speed_select_view;
    Animation alpha_in;
    Animation alpha_out;
    private ConstraintLayout noneMessageView;
    TextView speed_tv;
    Context context;
    private HMViewer hmViewer;
    TextView speed_loading_tv;
    DownloadView download_view;
    private RelativeLayout relayout_camera_bg;
    RelativeLayout progressBar_rl;
    RelativeLayout no_video_rl;
    HMMediaRenderView hmMediaRenderView;
    /**
     * Raised while the speed picker, a zoom change or download mode is active. It is cleared when
     * they end, and also by continueStream and cancelDownload.
     */
    boolean pauseSpeed;
    private RelativeLayout eventListView_rl;
    TimeLineView timeLineView;
    /**
     * Current playback position as a date-time string. It is the starting point for replay,
     * forward, playNext, speed playback, downloads and continueStream.
     */
    String curPlayTime;
    /**
     * Set inside the task posted by showNoVideoView and cleared by startStream. The zoom button
     * passes curPlayTime to the timeline only while it is true.
     */
    boolean noVideo;
    /**
     * End time of the event being played in smart mode (state 4). Once curPlayTime passes it,
     * updateTimeStamp returns to scanning.
     */
    String smartEndTime;
    LinearLayout timeline_download;
    /**
     * Simulated position for speed playback. startSpeedPlay seeds it from curPlayTime and advances
     * it on every tick, and updateTimeStamp clamps it and turns it back into curPlayTime.
     */
    long curTimeStamp;
    private ImageButton play_imgBtn;
    private ImageButton replay_imgBtn;

    /**
     * Ends of the download range as chosen on the timeline, in either order. checkDownload and
     * start_download order them, and cancelDownload empties both.
     */
    String downloadStartTime;
    String downloadEndTime;
    TextView current_time_tv;
    RelativeLayout play_control_rl;
    private RelativeLayout back_rl;
    private ImageView full_screen;
    ImageView zoom_iv;

    ImageView speed_iv;
    private RelativeLayout detail_container_rl;

    String deviceId;
    private String deviceName;
    LinearLayout timeline_speed;
    /**
     * Bound to the main looper, so work posted from background callbacks such as the speed timer
     * changes views on the UI thread.
     */
    Handler handler = new TimeStampHandler(this, Looper.getMainLooper());

    CustomImageView alarm_image_iv;
    /**
     * Stamp of the end of mediaSlices index 0, set by playVideo. forward refuses to jump at or
     * past it, and updateTimeStamp stops playback once the position passes it.
     */
    private long finalTimeStamp;
    HMTimeLineView.DownloadVideoCallback downloadVideoCallback;
    /**
     * Subscription of the running speed timer. It is non-null only between startSpeedPlay and the
     * next stopSpeedPlay.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Called while the timeline scrolls and when it settles; TimeLineViewListener updates the clock
     * and starts playback at the time it settles on.
     */
    BaseTimeLineView.OnTimeLineListener onScrollListener = new TimeLineViewListener(this);

    BaseTimeLineView.OnTimeSelectListener playTimeLineListener = new PlayTimeLineListener(this);

    com.bumptech.glide.request.target.SimpleTarget<Bitmap> target = new AlarmBitmapTarget(this);

    /**
     * Hides the playback controls. hideControlView posts it, and a tap that hides the controls
     * early removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            play_control_rl.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Every constructor runs init. init and later code cast context to Activity for window flags,
     * orientation and dialogs, so this view needs an Activity context.
     */
    public HMTimeLineViewBase(Context context) {
        super(context);
        init(context);
    }

    public HMTimeLineViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HMTimeLineViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Casts context to Activity to keep the screen on while this window shows; the cast throws
     * ClassCastException for any other Context.
     */
    private void init(Context context) {
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.context = context;
        mTimeBean = new TimeBean();
        hmViewer = HMViewer.getInstance();
        initView();
    }


    private void initView() {
        StatusBarHelper.attach((Activity) context)
                .apply();
        // Inflates timeline_view with this FrameLayout as parent, so every findViewById below
        // searches the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_view, this);

        timeLineView = view.findViewById(R.id.timeLineView);
        event_recyclerView = view.findViewById(R.id.event_recyclerView);
        time_line = view.findViewById(R.id.time_line);
        bottom_ll = view.findViewById(R.id.bottom_ll);
        control_video_ll = view.findViewById(R.id.control_video_ll);
        calendar_layout = view.findViewById(R.id.calendar_layout);
        timeline_sound = view.findViewById(R.id.timeline_sound);
        timeline_download = view.findViewById(R.id.timeline_download);
        timeline_calendar = view.findViewById(R.id.timeline_calendar);
        back_rl = view.findViewById(R.id.back_rl);
        setting_rl = view.findViewById(R.id.setting_rl);
        detail_container_rl = view.findViewById(R.id.detail_container_rl);
        eventListView_rl = view.findViewById(R.id.eventListView_rl);
        relayout_camera_bg = view.findViewById(R.id.relayout_camera_bg);
        no_video_rl = view.findViewById(R.id.no_video_rl);
        play_control_rl = view.findViewById(R.id.play_control_rl);
        progressBar_rl = view.findViewById(R.id.progressBar_rl);
        download_rl = view.findViewById(R.id.download_rl);
        full_screen = view.findViewById(R.id.full_screen);
        alarm_image_iv = view.findViewById(R.id.alarm_image_iv);
        line_image = view.findViewById(R.id.line_image);
        iv_camera_bg = view.findViewById(R.id.iv_camera_bg);
        mute_iv = view.findViewById(R.id.mute_iv);
        zoom_iv = view.findViewById(R.id.zoom_iv);
        event_count_tv = view.findViewById(R.id.event_count_tv);
        current_day_tv = view.findViewById(R.id.current_day_tv);
        current_time_tv = view.findViewById(R.id.current_time_tv);
        title_name = view.findViewById(R.id.title_name);
        calendar_month_text = view.findViewById(R.id.calendar_month_text);
        calendar_year_text = view.findViewById(R.id.calendar_year_text);
        cancel_download = view.findViewById(R.id.cancel_download);
        start_download = view.findViewById(R.id.start_download);
        alpha_in = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        alpha_out = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        timeline_menu = view.findViewById(R.id.timeline_menu);
        replay_imgBtn = view.findViewById(R.id.replay_imgBtn);
        play_imgBtn = view.findViewById(R.id.play_imgBtn);
        forward_imgBtn = view.findViewById(R.id.forward_imgBtn);
        arrow_left_btn = view.findViewById(R.id.arrow_left_btn);
        arrow_right_btn = view.findViewById(R.id.arrow_right_btn);

        noneMessageView = view.findViewById(R.id.noneMessageView);
        hmMediaRenderView = view.findViewById(R.id.hmMediaRenderView);
        download_view = view.findViewById(R.id.download_view);
        timeLineView_container = view.findViewById(R.id.timeLineView_container);

        calendar_view = view.findViewById(R.id.calendar_view);
        speed_select_view = view.findViewById(R.id.speed_select_view);
        mark_common_iv = view.findViewById(R.id.mark_common_iv);
        mark_2x_iv = view.findViewById(R.id.mark_2x_iv);
        mark_3x_iv = view.findViewById(R.id.mark_3x_iv);
        mark_smart_iv = view.findViewById(R.id.mark_smart_iv);
        speed_common = view.findViewById(R.id.speed_common);
        speed_2x = view.findViewById(R.id.speed_2x);
        speed_3x = view.findViewById(R.id.speed_3x);
        speed_smart = view.findViewById(R.id.speed_smart);
        cancel_view = view.findViewById(R.id.cancel_view);
        timeline_speed = view.findViewById(R.id.timeline_speed);

        speed_iv = view.findViewById(R.id.speed_iv);
        speed_tv = view.findViewById(R.id.speed_tv);
        speed_loading_tv = view.findViewById(R.id.speed_loading_tv);
        // background_view is looked up inside speed_select_view rather than the root, so it is the
        // picker's own backdrop and closes the picker like cancel_view does.
        background_view = speed_select_view.findViewById(R.id.background_view);

        timeline_speed.setOnClickListener(this);
        // The speed button starts disabled and greyed; selectDate returns it to this same state
        // for each new day.
        timeline_speed.setClickable(false);
        speed_iv.setImageResource(R.drawable.speed_grey);
        speed_tv.setTextColor(getResources().getColor(R.color.color_A0A0A0));
        speed_common.setOnClickListener(this);
        speed_2x.setOnClickListener(this);
        speed_3x.setOnClickListener(this);
        speed_smart.setOnClickListener(this);
        cancel_view.setOnClickListener(this);
        background_view.setOnClickListener(this);
        play_control_rl.setVisibility(VISIBLE);

        timeLineView.setScrollListener(this);
        timeLineView.setScrollListener(onScrollListener);
        timeLineView.setTimeSelectListener(playTimeLineListener);

        full_screen.setOnClickListener(this);
        timeline_sound.setOnClickListener(this);
        timeline_download.setOnClickListener(this);
        timeline_calendar.setOnClickListener(this);
        back_rl.setOnClickListener(this);
        setting_rl.setOnClickListener(this);
        title_name.setText(deviceName);
        timeline_menu.setOnClickListener(this);
        replay_imgBtn.setOnClickListener(this);
        play_imgBtn.setOnClickListener(this);
        forward_imgBtn.setOnClickListener(this);

        cancel_download.setOnClickListener(this);
        start_download.setOnClickListener(this);
        // start_download starts non-clickable, and entering range selection from the download
        // button resets it to this state.
        start_download.setClickable(false);
        zoom_iv.setOnClickListener(this);

        eventRecyclerAdapter = new EventRecyclerAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        event_recyclerView.setAdapter(eventRecyclerAdapter);
        event_recyclerView.setLayoutManager(layoutManager);
        event_recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        eventRecyclerAdapter.setOnItemClickListener(this);

        if (isTimeLine) {
            time_line.setVisibility(VISIBLE);
            timeLineView.setVisibility(VISIBLE);
            eventListView_rl.setVisibility(GONE);
            timeline_menu.setImageResource(R.drawable.timeline_menu_off);
        } else {
            time_line.setVisibility(GONE);
            timeLineView.setVisibility(GONE);
            eventListView_rl.setVisibility(VISIBLE);
            List<Event> events = timeLineView.events;
            if (events != null && events.size() != 0) {
                event_recyclerView.setVisibility(VISIBLE);
                noneMessageView.setVisibility(GONE);
            } else {
                event_recyclerView.setVisibility(GONE);
                noneMessageView.setVisibility(VISIBLE);
            }
            timeline_menu.setImageResource(R.drawable.timeline_menu_on);
        }
        initCalendarView();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;


        alarmIconParam = (RelativeLayout.LayoutParams) alarm_image_iv.getLayoutParams();
        camera_bg_params = (RelativeLayout.LayoutParams) relayout_camera_bg.getLayoutParams();
        //判断是否竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On API 19 and above the video box is padded by the status bar and grows by its
            // height. Example: a width of 1080 gives 1080 * 9 / 16 = 607 px with integer division,
            // plus the status bar height.
            if (Build.VERSION.SDK_INT >= 19) {
                relayout_camera_bg.setPadding(0, HMUtil.getStatusBarHeight(context), 0, 0);
                alarmIconParam.width = width;
                alarmIconParam.height = width * 9 / 16 + HMUtil.getStatusBarHeight(context);
                camera_bg_params.width = width;
                camera_bg_params.height = width * 9 / 16 + HMUtil.getStatusBarHeight(context);

            } else {
                alarmIconParam.width = width;
                alarmIconParam.height = width * 9 / 16;
                camera_bg_params.width = width;
                camera_bg_params.height = alarmIconParam.height;

            }
            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Startup outside portrait: portrait is requested, and after 2 s orientationStatus is
            // set to 1 so full_screen and back treat the screen as portrait.
            handler.postDelayed(() -> {
                orientationStatus = 1;
            }, 2000);
        }
        // The download button appears only when the app id is listed in R.array.download_info.
        if (canShowDownload()) {
            timeline_download.setVisibility(VISIBLE);
        } else {
            timeline_download.setVisibility(GONE);
        }

    }

    private void initCalendarView() {
        arrow_left_btn.setOnClickListener(this);
        arrow_right_btn.setOnClickListener(this);

        // The headers start at the current year and month, and the month listener below keeps them
        // in step as the user pages.
        calendar_year_text.setText(String.valueOf(calendar_view.getCurYear()));
        calendar_month_text.setText(String.valueOf(calendar_view.getCurMonth()));

        calendar_view.setOnlyCurrentMode();
        // Selection is limited to today and earlier, one date at a time, and only days of the
        // shown month appear.
        calendar_view.setRange(2000, 1, 1, calendar_view.getCurYear(), calendar_view.getCurMonth(), calendar_view.getCurDay());

        calendar_view.setSelectSingleMode();

        calendar_view.setOnCalendarSelectListener(new CalendarSelectListener(this));
        calendar_view.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                calendar_year_text.setText(String.valueOf(year));
                calendar_month_text.setText(String.valueOf(month));
            }
        });
    }


    /**
     * Opens the render view for deviceId and wires its callbacks. startTimeLine calls it before
     * requesting timeline data. For fisheye cameras the VR mode follows the first stream's circle
     * angle: above 0.5 it is SideHemisphereEx, otherwise Dome180. With no camera info,
     * SideHemisphereEx stays.
     */
    private void initHmGLMediaView() {
        VRMode mode = VRMode.None;
        if (HMUtil.isFishCamera(deviceId)) {
            mode = VRMode.SideHemisphereEx;
            List<CameraInfo> cameraInfos = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId);
            if (cameraInfos != null && cameraInfos.size() > 0) {
                CameraInfo cameraInfo = cameraInfos.get(0);
                double angle = cameraInfo.getStreamInfoList().get(0).getVideoCircleInfo().getAngle();
                if (angle > 0.5) {
                    mode = VRMode.SideHemisphereEx;
                } else {
                    mode = VRMode.Dome180;
                }
            }

        }
        hmMediaRenderView.initStream(deviceId, cameraIndex, 0, mode);

        // A tap toggles the controls unless playback is paused. Showing them also schedules the
        // auto-hide, and hiding them cancels the pending one.
        hmMediaRenderView.setOnClickListener(v -> {
            if (!pauseVideo) {
                if (play_control_rl.getVisibility() == VISIBLE) {
                    handler.removeCallbacks(runnable);
                    play_control_rl.setVisibility(INVISIBLE);
                } else {
                    play_control_rl.setVisibility(VISIBLE);
                    hideControlView();
                }
            }
        });
        hmMediaRenderView.setFirstVideoFrameShowCallback(() -> {
            if (downloading) {
                return;
            }
            // Called on the GL thread: the flag and voice are set there, the views on the main thread.
            new FirstVideoFrameCallback(this).onFirstVideoFrameShow();
        });
        // When a stream ends, playEnd stops it and playNext looks for a later slice.
        hmMediaRenderView.setPlayEndedCallback(this::playEnd);
        // The stamp is handed to the main thread; TimeStampRunnable stores it and moves the
        // timeline.
        hmMediaRenderView.setTimeStampChangedCallback(new TimeStampChangedListener(this));
    }

    /**
     * Simulated speed playback. It stops the real stream, then advances curTimeStamp from
     * curPlayTime on a periodic callback and sends each value through the handler. The interval is
     * 5 ms for 3x and smart scanning, and 25 ms for 2x. Each callback adds a fixed step, the
     * interval times the speed factor, to the stamp.
     */
    final void startSpeedPlay() {
        // Both the real stream and any earlier timer are stopped first, so only one source
        // advances curTimeStamp.
        stopStream();
        stopSpeedPlay();
        if (control_video_ll.getVisibility() == GONE) {
            control_video_ll.setVisibility(VISIBLE);
        }
        progressBar_rl.setVisibility(GONE);

        long pro;
        // Worked steps: state 1 ticks every 25 ms and adds 50 ms, so two video ms pass per real
        // ms. States 2 and 3 tick every 5 ms and add 15 ms, three per real ms.
        if (timeLineSpeed == 2 || timeLineSpeed == 3)
            pro = 5L;
        else
            pro = 25L;
        final long step = pro * (timeLineSpeed == 1 ? 2 : 3);
        curTimeStamp = HMUtil.getCurStamp(curPlayTime);
        // Observable.interval emits on RxJava's computation scheduler, so each tick only posts the
        // stamp to handler (what 0) and then advances it; no view is touched here.
        disposable = io.reactivex.Observable.interval(pro, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            handler.sendMessage(Message.obtain(handler, 0, curTimeStamp));
            curTimeStamp = curTimeStamp + step;
        });
    }

    /**
     * Does nothing when no timer runs. Nulling the field lets startSpeedPlay, selectDate and
     * destroy call it without checking the state.
     */
    final void stopSpeedPlay() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Restarts playback from curPlayTime. At normal speed it goes through playVideo, while speed
     * modes only clear pauseSpeed. It does nothing during download or before any position is
     * known.
     */
    protected void continueStream() {
        if (downloading) return;
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        HmLog.i(TAG, "onStart: playTimeLine:" + curPlayTime);
        if (timeLineSpeed == 0)
            playVideo(curPlayTime);
        else {
            if (pauseSpeed) pauseSpeed = false;

        }
    }

    /**
     * Refuses the download when checkSameLAN returns 0 and no charge package is in effect for the
     * device, showing the buy-cloud dialog. Any other result allows it.
     */
    private boolean canDownload() {
        int result = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(deviceId);
        if (result == 0 && !isPaidCloudService(deviceId)) {
            openDialogToBuyCloud(R.string.client_download_sdcard_record_buy_cloud_service_dialog_tips, R.string.cloudlist_cloud_service_get_btn, deviceId);
            return false;
        }

        return true;
    }

    private boolean canShowDownload() {
        String[] array = getResources().getStringArray(R.array.download_info);
        boolean filter = Arrays.asList(array).contains(HMViewer.getInstance().getAppId());
        return filter;
    }

    /**
     * Needs the app id in R.array.speed_info and timeLineMode 1002. startTimeLine and the menu
     * toggle use it to decide whether the speed button shows.
     */
    final boolean canShowSpeed() {
        String[] array = getResources().getStringArray(R.array.speed_info);
        boolean filter = Arrays.asList(array).contains(HMViewer.getInstance().getAppId()) && timeLineMode == 1002;
        return filter;
    }

    // 所选下载区间是否与某个录像片段重叠
    final boolean checkDownload() {
        // A missing end, a zero-length range or no slices all count as no overlap.
        if (TextUtils.isEmpty(downloadStartTime) || TextUtils.isEmpty(downloadEndTime)) {
            return false;
        }
        if (downloadStartTime.equals(downloadEndTime)) {
            return false;
        }
        List<MediaSlice> mediaSlices = timeLineView.mediaSlices;
        if (mediaSlices == null || mediaSlices.size() == 0) {
            return false;
        }
        String rangeStart = downloadStartTime;
        String rangeEnd = downloadEndTime;
        // Orders the ends so the test works whichever way the user dragged. Plain string
        // comparison serves as time comparison, which holds while every time shares one
        // fixed-width date-time format.
        if (rangeStart.compareTo(rangeEnd) > 0) {
            rangeStart = downloadEndTime;
            rangeEnd = downloadStartTime;
        }
        Log.i(TAG, "checkDownload: startTime:" + rangeStart + ",endTime:" + rangeEnd);
        for (MediaSlice mediaSlice : timeLineView.mediaSlices) {
            String startTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            // A slice overlaps when its start lies in the range, its end lies in the range, or it
            // spans the whole range. Example: for the range 10:00 to 10:05, a slice from 09:58 to
            // 10:02 matches on its end, and one from 09:00 to 11:00 matches as spanning.
            if (startTime.compareTo(rangeEnd) <= 0 && startTime.compareTo(rangeStart) >= 0
                    || endTime.compareTo(rangeEnd) <= 0 && endTime.compareTo(rangeStart) >= 0
                    || startTime.compareTo(rangeStart) <= 0 && endTime.compareTo(rangeEnd) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves range-download mode. It puts the timeline back above bottom_ll with its marker at
     * dp_50, scrolls to oldPos and resumes playback. Both range strings are emptied, so
     * checkDownload reports no range until a new one is picked.
     */
    private void cancelDownload() {
        downloading = false;
        bottom_ll.setVisibility(VISIBLE);
        download_rl.setVisibility(GONE);
        download_view.setVisibility(GONE);
        zoom_iv.setVisibility(VISIBLE);
        timeline_menu.setVisibility(VISIBLE);
        timeLineView.updateMode(false, 0);
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) timeLineView_container.getLayoutParams();
        rl_params.addRule(RelativeLayout.ABOVE, R.id.bottom_ll);
        timeLineView_container.setLayoutParams(rl_params);
        LayoutParams ll_params = (LayoutParams) time_line.getLayoutParams();
        ll_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
        time_line.setLayoutParams(ll_params);
        timeLineView.smoothScrollTo(0, oldPos);

        // The clock and curPlayTime go back to where the range started, not to where the user last
        // scrolled.
        if (!TextUtils.isEmpty(downloadStartTime)) {
            refreshCurTime(downloadStartTime);
            curPlayTime = downloadStartTime;
        }

        download_view.reset();
        downloadStartTime = "";
        downloadEndTime = "";

        resumeVideo();
        if (pauseSpeed) {
            pauseSpeed = false;
        }
    }

    /**
     * Jumps back 30 s. The loop stops at the first slice starting at or before the target and
     * plays the target if it lies inside that slice, else the slice start. If every slice starts
     * later, the last slice's start is used. Example: at 10:00:20 the target is 09:59:50, which
     * plays as is inside 09:50–10:10 but becomes 09:50 if that slice ended at 09:55.
     */
    private void replay() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        List<MediaSlice> mediaSlices = timeLineView.mediaSlices;
        if (mediaSlices == null || mediaSlices.size() == 0) {
            showNoVideoView();
            return;
        }
        stopStream();
        long curStamp = hmViewer.dateToStamp(curPlayTime);
        long creatStamp;
        boolean isOutOfFirstRecord = false;
        String creatTime = "";
        curStamp = curStamp - 30000;
        for (int i = 0; i < mediaSlices.size(); i = i + 1) {
            MediaSlice mediaSlice = timeLineView.mediaSlices.get(i);
            String createTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            creatStamp = hmViewer.dateToStamp(createTime);
            long endStamp = hmViewer.dateToStamp(endTime);
            if (curStamp < creatStamp) {
                isOutOfFirstRecord = true;
                continue;
            }
            isOutOfFirstRecord = false;
            if (curStamp <= endStamp) {
                creatTime = hmViewer.stampToDate(curStamp);
            } else {
                creatTime = createTime;
            }
            break;
        }
        if (isOutOfFirstRecord) {
            creatTime = timeLineView.mediaSlices.get(mediaSlices.size() - 1).getStartTime();
        }
        HmLog.i(TAG, "replay:" + creatTime);

        if (TextUtils.isEmpty(creatTime)) {
            showNoVideoView();
            return;
        }
        scrollTo(creatTime);
        startStream(creatTime);
    }

    /**
     * Jumps ahead 30 s. For the first slice starting at or before the target, the target plays if
     * it lies inside that slice. If the target is past its end, the start of the previous entry
     * (index i−1) plays. Example: at 10:00:00 the target 10:00:30 plays as is within 09:50–10:10.
     * No match shows the no-video view.
     */
    private void forward() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        List<MediaSlice> mediaSlices = timeLineView.mediaSlices;
        if (mediaSlices == null || mediaSlices.size() == 0) {
            showNoVideoView();
            return;
        }
        long curStamp = hmViewer.dateToStamp(curPlayTime);
        long creatStamp;
        curStamp = curStamp + 30000;
        // Returning before stopStream keeps the current playback running when the jump would pass
        // the latest recorded moment.
        if (curStamp >= finalTimeStamp) {
            return;
        }
        stopStream();
        String creatTime = "";
        for (int i = 0; i < timeLineView.mediaSlices.size(); i = i + 1) {
            MediaSlice mediaSlice = timeLineView.mediaSlices.get(i);
            String createTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            creatStamp = hmViewer.dateToStamp(createTime);
            long endStamp = hmViewer.dateToStamp(endTime);
            if (curStamp >= creatStamp) {
                if (curStamp <= endStamp) {
                    creatTime = hmViewer.stampToDate(curStamp);
                    break;
                }
                if (i - 1 >= 0) {
                    creatTime = timeLineView.mediaSlices.get(i - 1).getStartTime();
                    break;
                }
            }

        }

        if (TextUtils.isEmpty(creatTime)) {
            showNoVideoView();
            return;
        }
        HmLog.i(TAG, "forward:" + creatTime);
        scrollTo(creatTime);
        startStream(creatTime);
    }

    /**
     * Walks the slices from the last index down and takes the first whose start is after
     * curPlayTime. If there is none, the no-video view shows.
     */
    private void playNext() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        List<MediaSlice> mediaSlices = timeLineView.mediaSlices;
        if (mediaSlices == null || mediaSlices.size() == 0) {
            showNoVideoView();
            return;
        }
        long curStamp = hmViewer.dateToStamp(curPlayTime);
        String nextTime = "";
        for (int i = timeLineView.mediaSlices.size() - 1; i >= 0; i--) {
            String startTime = timeLineView.mediaSlices.get(i).getStartTime();
            if (hmViewer.dateToStamp(startTime) > curStamp) {
                nextTime = startTime;
                break;
            }
        }
        HmLog.i(TAG, "playNext:" + nextTime);
        if (TextUtils.isEmpty(nextTime)) {
            showNoVideoView();
            return;
        }
        scrollTo(nextTime);
        startStream(nextTime);
    }

    /**
     * Stops the finished stream before playNext chooses the next one, then hides the spinner and
     * any snapshot.
     */
    final void playEnd() {
        stopStream();
        playNext();
        progressBar_rl.startAnimation(alpha_in);
        progressBar_rl.setVisibility(GONE);
        alarm_image_iv.setVisibility(GONE);
    }

    private boolean overLatestTime(String slice) {
        if (downloading) {
            return false;
        }

        if (slice.compareTo(timeLineView.selectedTime) >= 0) {
            handler.post(() -> time_line.setVisibility(GONE));

            if (isLatest) {
                return true;
            }
            timeLineView.showAtTime(time_line, timeLineView.selectedTime);
            isLatest = true;
            return true;
        } else {
            if (isLatest) {
                handler.post(() -> time_line.setVisibility(VISIBLE));


                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_20));
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
                time_line.setLayoutParams(params);
                timeLineView_container.addView(time_line);
                isLatest = false;
            }
            return false;
        }
    }

    /**
     * Runs once a new stream shows its first frame. It reapplies the pause and mute choices to
     * that stream and re-enables replay and forward, which startStream greyed out.
     */
    final void recvFirstVideoFrame() {
        progressBar_rl.startAnimation(alpha_in);
        progressBar_rl.setVisibility(GONE);
        if (isAutoPlay)
            resumeVideo();
        else
            pauseVideo();

        if (isPlayVoice) {
            mute_iv.setImageResource(R.drawable.mute_off);
            hmMediaRenderView.stopMute();
        } else {
            mute_iv.setImageResource(R.drawable.mute_on);
            hmMediaRenderView.startMute();
        }
        alarm_image_iv.setVisibility(GONE);
        replay_imgBtn.setImageResource(R.drawable.replay_selector);
        replay_imgBtn.setClickable(true);
        play_imgBtn.startAnimation(alpha_out);
        play_imgBtn.setVisibility(VISIBLE);
        forward_imgBtn.setImageResource(R.drawable.forward_selector);
        forward_imgBtn.setClickable(true);
    }

    /**
     * Shows only the clock part, zero-padded: hour 9, minute 5 and second 3 become "09:05:03". The
     * parse goes into the shared mTimeBean, which showImageByTime also fills.
     */
    final void refreshCurTime(String playTime) {
        if (TextUtils.isEmpty(playTime)) {
            return;
        }
        hmViewer.parseTime(playTime, mTimeBean);
        String hour;
        if (mTimeBean.getHour() < 10) {
            hour = "0".concat(mTimeBean.getHour() + "");
        } else {
            hour = mTimeBean.getHour() + "";
        }
        String minute;
        if (mTimeBean.getMinute() < 10) {
            minute = "0".concat(mTimeBean.getMinute() + "");
        } else {
            minute = mTimeBean.getMinute() + "";
        }
        String second;
        if (mTimeBean.getSecond() < 10) {
            second = "0".concat(mTimeBean.getSecond() + "");
        } else {
            second = mTimeBean.getSecond() + "";
        }

        current_time_tv.setText(hour + ":" + minute + ":" + second);
    }

    /**
     * Creates one ProgressDialog on first use and reuses it afterwards. Nothing happens in the
     * layout editor or while the activity is finishing.
     */
    final void progressDialogs() {
        if (isInEditMode()) {
            return;
        }
        if (null == dialog) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!((Activity) context).isFinishing())
            dialog.show();
    }

    public void openDialogToBuyCloud(int resTitleId, int resLeftBtnId, final String cloudBatteryId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(resTitleId);
        builder.setCancelable(true);

        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(resLeftBtnId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            builder.show();

        }

    }

    /**
     * true if any package for the id is in effect. Null entries are skipped, and a null or empty
     * list gives false.
     */
    public boolean isPaidCloudService(String gatewayId) {
        List<ChargePackageInfo> chargePackages = HMViewer.getInstance().getHmViewerDevice().getAllChargePackageInfo(gatewayId);
        if (chargePackages == null || chargePackages.size() == 0) {
            return false;
        }
        for (ChargePackageInfo chargePackage : chargePackages) {
            if (chargePackage != null && chargePackage.isInEffect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Directory that record-mode snapshots load from. Until it arrives, showImageByTime shows
     * nothing outside mode 1003.
     */
    @Override
    public void onGetIconPath(String iconPath) {
        this.iconDirStr = iconPath;
    }

    @Override
    public void onTimeLineIconLoading() {
        // Posted through handler so the speed-loading label changes on the main looper.
        handler.post(new ShowSpeedLoadingTask(this));
    }

    @Override
    public void onTimeLineIconLoaded() {
        handler.post(new HideSpeedLoadingTask(this));
    }

    /**
     * Fills the event list and its count. In mode 1003 each event's create time is cut to its
     * minute and mapped to its cloud image id. After 500 ms the timeline scrolls to its selected
     * time. A null or empty list shows the empty message and a count of 0.
     */
    @Override
    public void onGetTimeLineEvent(List<Event> events) {
        if (events != null && events.size() > 0) {
            eventRecyclerAdapter.setEvents(events);
            event_count_tv.setText(String.format(getResources().getString(R.string.client_timeline_event_count_label), events.size()));
            event_recyclerView.setVisibility(VISIBLE);
            noneMessageView.setVisibility(View.GONE);
            if (timeLineMode == 1003) {
                String createTime;
                for (int i = 0; i < events.size(); i++) {
                    try {
                        String[] split = events.get(i).getCreateTime().split(" ");
                        String[] split2 = split[1].split(":");
                        // Example: a create time whose clock reads 13:07:42 yields the key date +
                        // " 13:07:00", the same key showImageByTime builds for any moment in that
                        // minute. A time without a space or colon throws, leaves the key empty and
                        // is skipped.
                        createTime = split[0] + " " + split2[0] + ":" + split2[1] + ":00";
                    } catch (Exception e) {
                        createTime = "";
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(createTime)) {
                        continue;
                    }
                    Log.i(TAG, "onGetTimeLineEvent: createTime:" + createTime);
                    // A later event in the same minute overwrites an earlier one's image id.
                    cloudIconPathMap.put(createTime, events.get(i).getCloudImageFileId());
                }
            }
            handler.postDelayed(() -> {
                timeLineView.smoothScrollTo(0, (int) timeLineView.timeToY(timeLineView.selectedTime));
                timeLineView.invalidate();
            }, 500);
        } else {
            event_count_tv.setText(String.format(getResources().getString(R.string.client_timeline_event_count_label), 0));
            event_recyclerView.setVisibility(View.GONE);
            noneMessageView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Marks days that have recordings on the calendar. Days parse as "yyyy-MM-dd", and one that
     * fails is logged and skipped. Keys are Calendar.toString(), so a day listed twice is marked
     * once. A null or empty list leaves the marks unchanged.
     */
    @Override
    public void onGetTimeLineCalendar(List<CalendarInfo> calendarInfoList) {
        if (calendarInfoList != null && calendarInfoList.size() != 0) {
            for (CalendarInfo calendarInfo : calendarInfoList) {
                String day = calendarInfo.getDay();
                HmLog.e(TAG, "getTimeLineCalendar :" + day);
                this.calendarInfoList.add(day);
            }
            Map<String, Calendar> map = new HashMap<>(0);
            for (String date : this.calendarInfoList) {
                Calendar calendar;

                try {
                    HmLog.i(TAG, "onGetTimeLineCalendar: " + date);
                    int year = Integer.parseInt(HMUtil.dateString2dateString(date, "yyyy-MM-dd", "yyyy"));
                    int month = Integer.parseInt(HMUtil.dateString2dateString(date, "yyyy-MM-dd", "MM"));
                    int day = Integer.parseInt(HMUtil.dateString2dateString(date, "yyyy-MM-dd", "dd"));
                    calendar = getSchemeCalendar(year, month, day);
                    map.put(calendar.toString(), calendar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            calendar_view.setSchemeDate(map);
        } else {
            HmLog.e(TAG, "getTimeLineCalendar null");
        }
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public void onDismissProgressDialog() {
        dismissDialog();

    }

    @Override
    public void onShowProgressDialog() {
        progressDialogs();
    }

    /**
     * Gives the timeline the device, camera, given time, mode and day, then asks it to refresh and
     * lay out. Its results return through the TimeLineCallback methods here.
     */
    private void getTimeLineData() {
        timeLineView.setParams(deviceId, cameraIndex, mGivenTime, timeLineMode);
        timeLineView.setDate(currentDate);
        timeLineView.refreshTimeLine();
        timeLineView.computeLayout();
    }

    protected void setDownloadVideoCallback(HMTimeLineView.DownloadVideoCallback downloadVideoCallback) {
        this.downloadVideoCallback = downloadVideoCallback;
    }

    /**
     * Entry point after construction. Without a given time the day is today; otherwise it is the
     * date part of a "yyyy-MM-dd HH:mm:ss" time. initHmGLMediaView runs before getTimeLineData, so
     * the render view is ready before the timeline is asked for data.
     */
    protected void startTimeLine(String deviceId, String givenTime, int timeLineMode) {
        this.deviceId = deviceId;
        this.mGivenTime = givenTime;
        this.timeLineMode = timeLineMode;
        if (TextUtils.isEmpty(mGivenTime)) {
            currentDate = HMUtil.date2String("yyyy-MM-dd");
        } else {
            currentDate = HMUtil.dateString2dateString(this.mGivenTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        if (canShowSpeed())
            timeline_speed.setVisibility(VISIBLE);
        else timeline_speed.setVisibility(GONE);

        current_day_tv.setText(currentDate);

        eventRecyclerAdapter.setDeviceAndMode(deviceId, timeLineMode);
        initHmGLMediaView();
        getTimeLineData();
    }

    /**
     * Starts playback near a chosen time. Without slices it shows the event snapshot or the
     * no-video view instead. With slices, index 0's end becomes finalTimeStamp and any later time
     * is refused. Walking from the last index down, a slice that contains the time plays from it,
     * and a slice starting less than slotMillis later plays from its start.
     */
    public void playVideo(String playTimeLine) {
        if (TextUtils.isEmpty(playTimeLine)) {
            showNoVideoView();
            return;
        }
        List<MediaSlice> mediaSlices = timeLineView.mediaSlices;
        if (mediaSlices == null || mediaSlices.size() == 0) {
            List<Event> events = timeLineView.events;
            if (events != null && events.size() > 0) {
                progressBar_rl.startAnimation(alpha_in);
                progressBar_rl.setVisibility(GONE);
                control_video_ll.setVisibility(GONE);
                showImageByTime(playTimeLine, true);
            } else {
                showNoVideoView();
            }
            hideControlView();

            return;
        }
        long curStamp = hmViewer.dateToStamp(playTimeLine);
        finalTimeStamp = hmViewer.dateToStamp(timeLineView.mediaSlices.get(0).getEndTime());
        if (curStamp > finalTimeStamp) {
            showNoVideoView();
            return;
        }
        boolean needPlay = false;
        String startTime = playTimeLine;
        for (int i = timeLineView.mediaSlices.size() - 1; i >= 0; i--) {
            MediaSlice mediaSlice = timeLineView.mediaSlices.get(i);
            String creatTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            long creatStamp = hmViewer.dateToStamp(creatTime);
            long endStamp = hmViewer.dateToStamp(endTime);
            // Example: if slotMillis were 60000, a time of 10:00:00 before a slice starting at
            // 10:00:40 would play from 10:00:40. A slice starting at 10:02:00 is too far, so the
            // search goes on.
            if (curStamp < creatStamp && creatStamp - curStamp < timeLineView.slotMillis) {
                startTime = creatTime;
                needPlay = true;
                break;
            } else if (curStamp >= creatStamp && curStamp < endStamp) {
                startTime = playTimeLine;
                needPlay = true;
                break;
            }
        }
        HmLog.i(TAG, "playTimeLine:" + startTime + ",needPlay:" + needPlay);
        if (needPlay) {
            scrollTo(startTime);
            startStream(startTime);
        } else {
            showNoVideoView();
        }
    }

    /**
     * Turns curTimeStamp into curPlayTime on currentDate and scrolls the timeline there, but does
     * nothing while the user touches the timeline. Past finalTimeStamp, normal playback stops with
     * the no-video view and speed playback stops its timer. States 1 to 3 show the matching
     * snapshot, and the smart states then switch between scanning and playing.
     */
    final void updateTimeStamp() {
        if (timeLineView.isTouching) {
            return;
        }

        // One day is 86400000 ms (24 × 3600 × 1000), so the generated clock time can't run past
        // the end of currentDate.
        if (curTimeStamp > 86400000) {
            curTimeStamp = 86400000;
        }
        String time = HMUtil.generateTime(curTimeStamp);
        curPlayTime = currentDate + " " + time;
        int y = (int) timeLineView.timeToY(curPlayTime);
        handler.post(() -> {
            timeLineView.smoothScrollTo(0, y - timeLineView.topPadding);
            timeLineView.invalidate();
        });
        if (hmViewer.dateToStamp(curPlayTime) > finalTimeStamp) {
            if (timeLineSpeed == 0) {
                stopStream();
                showNoVideoView();
            } else {
                stopSpeedPlay();
            }
        }
        if (timeLineSpeed == 0) {
            return;
        }

        if (timeLineSpeed != 4) showImageByTime(curPlayTime, false);

        if (timeLineSpeed != 3 && timeLineSpeed != 4) return;

        // Smart mode: scanning (3) stops at the first event containing curPlayTime, stores its end
        // in smartEndTime and plays the real stream from the event start as state 4. Once
        // curPlayTime passes smartEndTime, state 3 and the timer resume.
        if (timeLineSpeed == 4) {
            if (curPlayTime.compareTo(smartEndTime) > 0) {
                smartEndTime = "";
                timeLineSpeed = 3;

                stopStream();
                startSpeedPlay();
            }
        } else {
            for (Event event : timeLineView.events) {
                String createTime = event.getCreateTime();
                String endTime = event.getEndTime();
                if (curPlayTime.compareTo(createTime) >= 0 && curPlayTime.compareTo(endTime) <= 0) {
                    smartEndTime = endTime;
                    timeLineSpeed = 4;
                    stopSpeedPlay();
                    // The stream start is posted to handler so it runs on the main looper; the
                    // timer is already disposed, so no further ticks move the position.
                    handler.post(() -> startStream(createTime));
                    break;
                }
            }
        }
    }

    /**
     * Shows a still image for a moment. Mode 1003 decodes the file named in cloudIconPathMap for
     * that minute. Other modes load iconDirStr + "/yyyyMMdd_HHmm00.jpg" with Glide into target.
     * needShowNoVideo decides whether a missing cloud image shows the no-video view.
     */
    final void showImageByTime(String slice, boolean needShowNoVideo) {
        if (TextUtils.isEmpty(slice)) {
            return;
        }

        if (no_video_rl.getVisibility() == VISIBLE) {
            handler.post(() -> no_video_rl.setVisibility(GONE));
        }
        if (timeLineMode == 1003) {
            if (cloudIconPathMap == null || cloudIconPathMap.size() == 0) {
                alarm_image_iv.setImageBitmap(null);
                if (needShowNoVideo) showNoVideoView();
                return;
            }
            String time = "";
            try {
                // Keeps the date and hour:minute and sets the seconds to 00, matching the keys
                // from onGetTimeLineEvent. A string without a space throws here and leaves time
                // empty, so nothing is shown.
                String[] split = slice.split(" ");
                String[] split2 = split[1].split(":");
                time = split[0] + " " + split2[0] + ":" + split2[1] + ":00";
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(time)) {
                return;
            }
            String path = cloudIconPathMap.get(time);
            if (TextUtils.isEmpty(path)) {
                if (needShowNoVideo) showNoVideoView();
                return;
            }
            handler.post(() -> {
                alarm_image_iv.setBackgroundColor(Color.WHITE);
                alarm_image_iv.setImageBitmap(BitmapFactory.decodeFile(path));
            });
        } else {
            if (TextUtils.isEmpty(iconDirStr)) {
                return;
            }
            hmViewer.parseTime(slice, mTimeBean);
            String time = mTimeBean.getYear() + "";
            if (mTimeBean.getMonth() < 10) {
                time = time + "0";
            }
            time = time + mTimeBean.getMonth();
            if (mTimeBean.getDay() < 10) {
                time = time + "0";
            }
            // Example: hour 9 and minute 5 give a file name ending in "_090500.jpg"; single-digit
            // month and day are padded the same way.
            time = time + mTimeBean.getDay() + "_";
            if (mTimeBean.getHour() < 10) {
                time = time + "0";
            }
            time = time + mTimeBean.getHour();
            if (mTimeBean.getMinute() < 10) {
                time = time + "0";
            }
            time = time + mTimeBean.getMinute() + "00";
            String path = iconDirStr + "/" + time + ".jpg";
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (alarm_image_iv.getVisibility() == GONE) {
                handler.post(() -> alarm_image_iv.setVisibility(VISIBLE));
            }
            try {
                // Glide.with throws for a destroyed activity, so the load is skipped then; other
                // failures are caught and logged.
                if (((Activity) context).isDestroyed()) {
                    return;
                }
                com.bumptech.glide.Glide.with(this).asBitmap().load(path).apply(requestOptions).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolls the event list to the first event whose span contains curPlayTime and selects it. It
     * is used when switching from the timeline to the list.
     */
    private void indexCurEvent() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }

        List<Event> events = timeLineView.events;
        if (events == null || events.size() == 0) {
            return;
        }
        for (int i = 0, len = timeLineView.events.size(); i < len; i++) {
            Event event = timeLineView.events.get(i);
            String startTime = event.getCreateTime();
            String endTime = event.getEndTime();
            long startStamp = hmViewer.dateToStamp(startTime);
            long endStamp = hmViewer.dateToStamp(endTime);
            long curStamp = hmViewer.dateToStamp(curPlayTime);
            if (curStamp >= startStamp && curStamp <= endStamp) {
                Log.i(TAG, "indexCurEvent: position:" + i);
                event_recyclerView.scrollToPosition(i);
                eventRecyclerAdapter.setSelectedPosition(i);
                break;
            }
        }

    }

    /**
     * Every stream start passes through here. The clock updates, the spinner shows, and replay and
     * forward stay greyed and disabled until recvFirstVideoFrame restores them. Mode 1003 opens
     * the cloud stream and other modes the record stream.
     */
    final void startStream(String playTime) {
        refreshCurTime(playTime);
        progressBar_rl.setVisibility(VISIBLE);
        no_video_rl.setVisibility(GONE);
        replay_imgBtn.setImageResource(R.drawable.replay_30_selected);
        replay_imgBtn.setClickable(false);
        forward_imgBtn.setImageResource(R.drawable.forward_30_selected);
        forward_imgBtn.setClickable(false);
        play_imgBtn.setVisibility(View.INVISIBLE);
        if (timeLineMode == 1003)
            hmMediaRenderView.startCloudStream(playTime);
        else
            hmMediaRenderView.startRecordStream(playTime);
        noVideo = false;
    }


    /**
     * Posted to handler so timer and stream callbacks can call it; noVideo becomes true only when
     * the queued task runs, not on return.
     */
    final void showNoVideoView() {
        handler.post(() -> {
            progressBar_rl.startAnimation(alpha_in);
            progressBar_rl.setVisibility(GONE);
            control_video_ll.setVisibility(GONE);
            no_video_rl.setVisibility(VISIBLE);
            noVideo = true;
        });
    }

    /**
     * Resets for a new day. It stops whichever source is active, returns to normal speed, clears
     * the timeline, the snapshot maps and the image, and disables the speed button again.
     */
    final void selectDate() {
        if (timeLineSpeed == 0) {
            stopStream();
        } else {
            stopSpeedPlay();
        }
        timeLineSpeed = 0;
        speed_tv.setText(R.string.speed_playback_tips);
        speed_loading_tv.setVisibility(View.GONE);
        timeLineView.reset();
        progressBar_rl.startAnimation(alpha_in);
        progressBar_rl.setVisibility(GONE);
        event_count_tv.setText("");
        cloudIconPathMap.clear();
        recordIconPathMap.clear();
        alarm_image_iv.setImageBitmap(null);
        alarm_image_iv.setBackground(null);
        timeline_speed.setClickable(false);
        speed_iv.setImageResource(R.drawable.speed_grey);
        speed_tv.setTextColor(getResources().getColor(R.color.color_A0A0A0));
    }


    final void scrollTo(String playTimeLine) {
        int y = (int) timeLineView.timeToY(playTimeLine);
        timeLineView.smoothScrollTo(0, y);
    }

    /**
     * Only the real stream is paused. In speed modes the flag and icon change but the timer keeps
     * advancing.
     */
    private void pauseVideo() {
        pauseVideo = true;
        play_imgBtn.setImageResource(R.drawable.play_video_selector);
        if (timeLineSpeed == 0)
            hmMediaRenderView.pauseRecordStream();
    }

    /**
     * Also restarts the control auto-hide and hides any snapshot so the video is visible again.
     */
    private void resumeVideo() {
        pauseVideo = false;
        play_imgBtn.setImageResource(R.drawable.pause_video_selector);
        if (timeLineSpeed == 0)
            hmMediaRenderView.resumeRecordStream();
        hideControlView();

        alarm_image_iv.setVisibility(GONE);
    }

    /**
     * Removing the pending hide first restarts the 3 s countdown instead of stacking several
     * hides.
     */
    final void hideControlView() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELAY_MILLIS);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_rl) {
            backPressed();
        } else if (id == R.id.arrow_left_btn) {
            calendar_view.scrollToPre(true);
        } else if (id == R.id.arrow_right_btn) {
            calendar_view.scrollToNext(true);
        } else if (id == R.id.full_screen) {
            // Toggles the requested orientation. 2 s later, if the screen really is landscape, the
            // request becomes sensor-driven so the device can rotate freely again.
            if (orientationStatus == 1) {
                orientationStatus = 2;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientationStatus == 2) {
                orientationStatus = 1;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            handler.postDelayed(() -> {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 2000);
        } else if (id == R.id.timeline_menu) {
            if (calendar_layout.getVisibility() == VISIBLE) {
                calendar_layout.setVisibility(GONE);
            }
            // Switches between timeline and list. The list hides zoom, speed and the speed picker
            // and highlights the event at curPlayTime. Going back shows speed only if canShowSpeed
            // allows.
            if (isTimeLine) {
                time_line.setVisibility(GONE);
                timeLineView.setVisibility(GONE);
                eventListView_rl.setVisibility(VISIBLE);
                timeline_menu.setImageResource(R.drawable.timeline_menu_on);
                zoom_iv.setVisibility(GONE);
                List<Event> events = timeLineView.events;
                if (events != null && events.size() != 0) {
                    event_recyclerView.setVisibility(VISIBLE);
                    noneMessageView.setVisibility(GONE);
                    indexCurEvent();
                } else {
                    event_recyclerView.setVisibility(GONE);
                    noneMessageView.setVisibility(VISIBLE);
                }
                timeline_speed.setVisibility(GONE);
                if (speed_select_view.getVisibility() == VISIBLE)
                    speed_select_view.setVisibility(GONE);
            } else {
                time_line.setVisibility(VISIBLE);
                timeLineView.setVisibility(VISIBLE);
                eventListView_rl.setVisibility(GONE);
                timeline_menu.setImageResource(R.drawable.timeline_menu_off);
                zoom_iv.setVisibility(VISIBLE);
                if (canShowSpeed())
                    timeline_speed.setVisibility(VISIBLE);
            }
            isTimeLine = !isTimeLine;
        } else if (id == R.id.timeline_sound) {
            // The mute state toggles here and is kept in isPlayVoice, so recvFirstVideoFrame
            // applies the same choice to the next stream.
            if (isPlayVoice) {
                hmMediaRenderView.startMute();
                mute_iv.setImageResource(R.drawable.mute_on);
            } else {
                hmMediaRenderView.stopMute();
                mute_iv.setImageResource(R.drawable.mute_off);
            }
            isPlayVoice = !isPlayVoice;
        } else if (id == R.id.timeline_download) {
            if (calendar_layout.getVisibility() == VISIBLE) {
                calendar_layout.setVisibility(GONE);
            }
            // In timeline view this enters range selection. Playback pauses, downloadStartTime
            // takes curPlayTime, and the marker moves down to newHeight = half the container
            // height − dp_10 + dp_23. Example: an 800 px container with dimens of 30 and 69 px
            // gives 439 px.
            if (isTimeLine) {
                start_download.setClickable(false);
                start_download.setTextColor(getResources().getColor(R.color.color_A5A5A5));

                pauseSpeed = true;
                downloading = true;
                pauseVideo();
                downloadStartTime = curPlayTime;
                bottom_ll.setVisibility(GONE);
                download_rl.setVisibility(VISIBLE);
                download_view.setVisibility(VISIBLE);
                zoom_iv.setVisibility(GONE);
                timeline_menu.setVisibility(GONE);
                RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) timeLineView_container.getLayoutParams();
                rl_params.addRule(RelativeLayout.ABOVE, R.id.download_rl);
                timeLineView_container.setLayoutParams(rl_params);
                Log.e(TAG, "onClick2: " + timeLineView_container.getHeight() + "," + download_rl.getHeight());
                int newHeight = timeLineView_container.getHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.dp_10) + getResources().getDimensionPixelSize(R.dimen.dp_23);
                LayoutParams params = (LayoutParams) time_line.getLayoutParams();
                params.topMargin = newHeight;
                time_line.setLayoutParams(params);
                // oldPos is the y of downloadStartTime. newPos shifts it back by the marker's move
                // (newHeight − topPadding) plus dp_10, so the start time stays under the moved
                // marker, and updateMode receives that difference.
                oldPos = (int) timeLineView.timeToY(downloadStartTime);
                newPos = oldPos - (newHeight - timeLineView.topPadding) - getResources().getDimensionPixelSize(R.dimen.dp_10);
                Log.e(TAG, "onClick: downloadStartTime:" + downloadStartTime + ",curPos:" + oldPos + ",newPos:" + newPos);
                timeLineView.updateMode(true, oldPos - newPos);
                timeLineView.smoothScrollTo(0, newPos);
            } else {
                // In list view no range is chosen: once canDownload passes, the host gets
                // curPlayTime through onDownloadByTime.
                if (canDownload()) {
                    if (downloadVideoCallback != null) {
                        downloadVideoCallback.onDownloadByTime(curPlayTime);
                    }
                }
            }
        } else if (id == R.id.cancel_download) {
            cancelDownload();
        } else if (id == R.id.timeline_calendar) {
            if (calendar_layout.getVisibility() == VISIBLE) {
                calendar_layout.setVisibility(GONE);
            } else {
                calendar_layout.setVisibility(VISIBLE);
            }
        } else if (id == R.id.replay_imgBtn) {
            replay();
        } else if (id == R.id.play_imgBtn) {
            if (pauseVideo) resumeVideo();
            else pauseVideo();
        } else if (id == R.id.forward_imgBtn) {
            forward();
        } else if (id == R.id.start_download) {
            // The end of mediaSlices index 0 is the latest recorded moment, and whichever range
            // end is later gets clamped to it.
            String startTime = timeLineView.mediaSlices.get(0).getEndTime();
            if (downloadStartTime.compareTo(downloadEndTime) < 0) {
                if (downloadEndTime.compareTo(startTime) > 0) {
                    downloadEndTime = startTime;
                }
            } else {
                if (downloadStartTime.compareTo(startTime) > 0) {
                    downloadStartTime = startTime;
                }
            }

            // The ends are swapped if needed so onDownloadByRange gets start before end.
            // cancelDownload runs afterwards whether or not the request was handed on.
            if (canDownload() && downloadVideoCallback != null) {
                String time;
                if (downloadStartTime.compareTo(downloadEndTime) > 0) {
                    time = downloadEndTime;
                    downloadEndTime = downloadStartTime;
                    downloadStartTime = time;
                }
                downloadVideoCallback.onDownloadByRange(downloadStartTime, downloadEndTime);
            }
            cancelDownload();
        } else if (id == R.id.zoom_iv) {
            // pauseSpeed is held for 300 ms around the zoom change. curPlayTime is passed to the
            // timeline only while the no-video view is up, otherwise an empty string.
            pauseSpeed = true;
            if (isEnlarge) {
                isEnlarge = false;
                zoom_iv.setImageResource(R.drawable.zoom_out);
                timeLineView.setCloudZoom(2, noVideo ? curPlayTime : "");
            } else {
                isEnlarge = true;
                zoom_iv.setImageResource(R.drawable.zoom_in);
                timeLineView.setRecordZoom(1, noVideo ? curPlayTime : "");
            }
            handler.postDelayed(() -> pauseSpeed = false, 300);
        } else if (id == R.id.timeline_speed) {
            // Opens the picker with a mark on the active speed. Both smart states, 3 and 4, mark
            // the smart option.
            pauseSpeed = true;
            speed_select_view.setVisibility(View.VISIBLE);
            mark_common_iv.setVisibility(GONE);
            mark_2x_iv.setVisibility(GONE);
            mark_3x_iv.setVisibility(GONE);
            mark_smart_iv.setVisibility(GONE);
            switch (timeLineSpeed) {
                case 0:
                    mark_common_iv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mark_2x_iv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mark_3x_iv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    mark_smart_iv.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (id == R.id.speed_common) {
            // Back to the real stream. State 4 is already streaming, so the stream stops, while
            // states 1 to 3 stop the timer. playVideo then restarts from curPlayTime.
            speed_select_view.setVisibility(View.GONE);
            if (timeLineSpeed == 0) {
                return;
            }
            replay_imgBtn.setVisibility(View.VISIBLE);
            forward_imgBtn.setVisibility(View.VISIBLE);
            speed_tv.setText(R.string.speed_playback_common_label);
            if (timeLineSpeed == 4) {
                stopStream();
            } else stopSpeedPlay();
            timeLineSpeed = 0;

            playVideo(curPlayTime);
        } else if (id == R.id.speed_2x) {
            // Choosing the speed already active only closes the picker. Otherwise replay and
            // forward hide, and startSpeedPlay begins from curPlayTime.
            pauseSpeed = false;
            speed_select_view.setVisibility(View.GONE);

            if (timeLineSpeed == 1) {
                return;
            }
            replay_imgBtn.setVisibility(INVISIBLE);
            forward_imgBtn.setVisibility(INVISIBLE);
            speed_tv.setText("2x");
            stopSpeedPlay();
            timeLineSpeed = 1;
            startSpeedPlay();
        } else if (id == R.id.speed_3x) {
            pauseSpeed = false;
            speed_select_view.setVisibility(View.GONE);
            if (timeLineSpeed == 2) {
                return;
            }
            replay_imgBtn.setVisibility(INVISIBLE);
            forward_imgBtn.setVisibility(INVISIBLE);
            speed_tv.setText("3x");
            stopSpeedPlay();
            timeLineSpeed = 2;
            startSpeedPlay();
        } else if (id == R.id.speed_smart) {
            pauseSpeed = false;
            speed_select_view.setVisibility(View.GONE);
            // Smart counts as already selected in both state 3 and state 4.
            if (timeLineSpeed == 3 || timeLineSpeed == 4) {
                return;
            }
            replay_imgBtn.setVisibility(INVISIBLE);
            forward_imgBtn.setVisibility(INVISIBLE);
            speed_tv.setText(R.string.speed_playback_smart_label);
            stopSpeedPlay();
            timeLineSpeed = 3;
            startSpeedPlay();
        } else if (id == R.id.cancel_view || id == R.id.background_view) {
            speed_select_view.setVisibility(View.GONE);
            pauseSpeed = false;
        }

    }

    /**
     * Portrait leaves fullscreen, rebuilds the 16:9 box from the saved width and shows the
     * timeline panels; during download, download_rl replaces bottom_ll. Landscape goes fullscreen,
     * stretches the video and snapshot, and hides the panels and the download bar. Both set
     * orientationStatus to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (Build.VERSION.SDK_INT >= 19) {
                relayout_camera_bg.setPadding(0, HMUtil.getStatusBarHeight(context), 0, 0);
                alarmIconParam.width = width;
                alarmIconParam.height = width * 9 / 16 + HMUtil.getStatusBarHeight(context);
                camera_bg_params.width = width;
                camera_bg_params.height = width * 9 / 16 + HMUtil.getStatusBarHeight(context);

            } else {
                alarmIconParam.width = width;
                alarmIconParam.height = width * 9 / 16;
                camera_bg_params.width = width;
                camera_bg_params.height = alarmIconParam.height;

            }
            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
            RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) control_video_ll.getLayoutParams();
            rl_params.width = width;
            control_video_ll.setLayoutParams(rl_params);

            bottom_ll.setVisibility(View.VISIBLE);
            orientationStatus = 1;
            hideControlView();
            detail_container_rl.setVisibility(View.VISIBLE);
            timeLineView_container.setVisibility(View.VISIBLE);
            line_image.setVisibility(View.VISIBLE);
            if (downloading) {
                bottom_ll.setVisibility(GONE);
                download_rl.setVisibility(VISIBLE);

            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= 19) {
                relayout_camera_bg.setPadding(0, 0, 0, 0);
            }
            camera_bg_params.width = LayoutParams.MATCH_PARENT;
            camera_bg_params.height = LayoutParams.MATCH_PARENT;
            alarmIconParam.width = LayoutParams.MATCH_PARENT;
            alarmIconParam.height = LayoutParams.MATCH_PARENT;
            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
            RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) control_video_ll.getLayoutParams();
            // height is the display height saved in initView, so the controls take two thirds of
            // it: 1920 px gives 1280 px.
            rl_params.width = 2 * height / 3;

            control_video_ll.setLayoutParams(rl_params);
            bottom_ll.setVisibility(View.GONE);
            orientationStatus = 2;
            hideControlView();
            detail_container_rl.setVisibility(View.GONE);
            timeLineView_container.setVisibility(View.GONE);
            line_image.setVisibility(View.GONE);
            if (downloading) {
                download_rl.setVisibility(GONE);

            }
        }
    }

    protected void stopStream() {
        revFirstFrame = false;

        hmMediaRenderView.stopStream();
    }

    /**
     * Stops the timer, releases the render view and has the timeline update its time offset, then
     * drops the progress dialog. backPressed calls it before finishing the activity.
     */
    protected void destroy() {
        stopSpeedPlay();
        hmMediaRenderView.destroy();

        timeLineView.updateTimeOffset();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Back is handled by backPressed and still passed on to super, whose result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In landscape, back only returns to portrait. Otherwise playback stops, resources are
     * released and the activity finishes.
     */
    private void backPressed() {
        if (orientationStatus == 2) {
            orientationStatus = 1;
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            stopStream();
            destroy();
            ((Activity) context).finish();
        }

    }

    /**
     * Nulling after dismiss makes progressDialogs build a fresh dialog next time. A dialog that
     * isn't showing is kept for reuse.
     */
    private void dismissDialog() {
        if (isInEditMode()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * position indexes timeLineView.events, the list that onGetTimeLineEvent gave the adapter. The
     * timeline then scrolls to that event's create time.
     */
    @Override
    public void onItemClick(View v, int position) {
        List<Event> events = timeLineView.events;
        if (events != null && events.size() > 0) {
            eventRecyclerAdapter.setSelectedPosition(position);
            String time = timeLineView.events.get(position).getCreateTime();
            HmLog.i(TAG, "onItemClick: " + time);
            timeLineView.scrollToTime(time);
        }
    }

    protected void setDeviceName(String name) {
        this.deviceName = name;
    }
}
