/*
 * Scrollable vertical timeline for one day, with hours running bottom-up so hour 0 is lowest.
 * hourYMap holds each hour's tick Y inside contentLayout, the single child of this view.
 * computeLayout fills hourYMap and the scroll limits from isCurrentDay, selectedTime and the lock
 * offset; drawHourLabels, drawMediaSlices, drawEvents and addBaseBackground then place views
 * through timeToY, so layout must run before any drawing. Scrolling is clamped in onScrollChanged,
 * and each in-range position is turned back into a clock time by updateTimeFromY, anchored on
 * selectedHour. timeBean is one shared parse buffer that every time conversion overwrites.
 */
package com.ixvevan.client.ui.timeline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.business.HMViewer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class BaseTimeLineView extends ScrollView {

	public final String TAG=BaseTimeLineView.class.getSimpleName();

	protected Context context;
	protected float minScrollY;//滚动范围顶端
	protected float maxScrollY;//最底部（当天0点）
	protected Handler handler;

	private boolean isAnimating;
	// CONST
	private final int MSG_SCROLL_IDLE=1000;
	private final int MSG_EVENTS=1001;
	public int hourHeight;
	public int topPadding;
	private final int scrollIdleDelayMs=200;
	/**
	 * Whole seconds per pixel; see initDimens for how the fraction is lost.
	 */
	public int secondsPerPixel;// 各分辨率下每像素代表的时间长度（秒）

	boolean isLocked;
	private int scrollOffset;// 滚动补偿
	private int maxHour;
	private float topOffset;
	/**
	 * Stays -1 until selectTime, scrollToTime or a successful updateTimeFromY sets it;
	 * updateTimeFromY measures scroll positions from this hour's tick.
	 */
	private int selectedHour=-1;
	OnTimeLineListener scrollListener;
	protected OnTimeSelectListener timeSelectListener;
	private Scroller scroller;

	private List<View> labelViews=new ArrayList<>(0);
	private List<View> eventViews=new ArrayList<>(0);
	protected Event lastEvent;
	/**
	 * Hour to the Y of that hour's tick in contentLayout, written by computeLayout; Y grows as the
	 * hour falls, so hour 0 has the largest Y.
	 */
	protected Map<Integer,Integer> hourYMap=new HashMap<>(0);
	protected FrameLayout contentLayout;
	protected boolean isTouching;
	protected int gapMedium;
	private int markerWidth;// 时间轴底条宽度
	protected int timeColumnWidth;
	protected int rightPadding;// 右边到时间线的距离
	protected int markerLeftMargin;// 时间轴底条左边距
	protected int indicatorRightOffset;// 指示线右侧偏移
	protected int gapLarge;
	protected int screenWidth;
	private int eventBarWidth;// 事件条宽度
	protected long slotMillis;// 一个间隔代表的时长(毫秒)

	private TimeBean timeBean;
	private HMViewer viewer;
	protected String selectedTime;
	protected String currentDate;// 当前显示的日期
	protected String currentTime;// 当前指示线指向的时间
	private int labelLeftMargin;
	private int halfTickWidth;
	private int tickWidth;

	private int lineThickness;
	private int labelTextSize;
	protected boolean isCurrentDay;
	private int labelHeight;

	float spareX;
	float spareY;
	float spareZ;
	float spareW;
	long spareMillis;
	String spareString;
	int spareCount;

	public BaseTimeLineView(Context context) {
		super(context);
		// Bound to the main looper so posted tasks and delayed messages run on the UI thread,
		// whichever thread builds the view.
		handler=new BaseTimeLineHandler(this,Looper.getMainLooper());
		initDimens(context);
	}

	public BaseTimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler=new BaseTimeLineHandler(this,Looper.getMainLooper());
		initDimens(context);
	}

	public BaseTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handler=new BaseTimeLineHandler(this,Looper.getMainLooper());
		initDimens(context);
	}

	/**
	 * Unlike redrawTimeLine, this clears and reuses the current contentLayout and adds it after
	 * removing existing children.
	 */
	protected void refreshTimeLine() {
		contentLayout.removeAllViews();
		computeLayout();
		// Refresh always draws hour-only labels, whatever showMinute the last redrawTimeLine used.
		drawHourLabels(false);
		addBaseBackground();
		// A ScrollView holds at most one direct child, so the old child goes before contentLayout
		// is added back.
		removeAllViews();
		addView(contentLayout);
	}

	/**
	 * scrollTo
	 * @param time
	 */
	public void scrollToTime(String time){
		// timeToY already subtracts topPadding, so its result is a scroll offset that
		// smoothScrollTo can take directly.
		float y = timeToY(time);
		smoothScrollTo(0, (int) y);
		// timeSelectListener must be set before this runs or the call throws.
		timeSelectListener.onTimeSelected(time);
		// Anchors updateTimeFromY on the hour just scrolled to.
		viewer.parseTime(time,timeBean);
		selectedHour=timeBean.getHour();
	}

	/**
	 * 选中时间，延时滚动到该时间
	 * @param time
	 */
	protected void selectTime(String time) {
		if (!TextUtils.isEmpty(time)) {
			viewer.parseTime(time,timeBean);
			if (timeBean != null) {
				selectedHour=timeBean.getHour();
			}
			// The listener below is told at once, even for an empty time, while the scroll runs
			// 200 ms later through ScrollToTimeTask.
			handler.postDelayed(new ScrollToTimeTask(this,time), 200L);
		}
		timeSelectListener.onTimeSelected(time);
	}

	/**
	 * 重新创建并绘制时间轴
	 */
	protected void redrawTimeLine(boolean showMinute) {
		// A new FrameLayout replaces the old one, so views from earlier draws leave with it.
		contentLayout = new FrameLayout(context);
		computeLayout();
		// drawHourLabels reads hourYMap, so computeLayout has to run first.
		drawHourLabels(showMinute);
		addBaseBackground();
		removeAllViews();
		addView(contentLayout);
	}

	/**
	 * 更新锁定状态及滚动补偿
	 *
	 * @param offset
	 */
	protected void updateMode(boolean isLocked, int offset) {
		// Only hourYMap and the scroll limits are recomputed here; nothing is redrawn, so views
		// already placed keep their old positions until a redraw.
		this.isLocked = isLocked;
		this.scrollOffset = offset;
		computeLayout();
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	private void initDimens(Context context) {
		viewer=HMViewer.getInstance();
		timeBean = new TimeBean();
		scroller = new Scroller(context);
		contentLayout = new FrameLayout(context);
		this.context=context;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		labelLeftMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
		halfTickWidth = getResources().getDimensionPixelSize(R.dimen.dp_7);
		tickWidth=getResources().getDimensionPixelSize(R.dimen.dp_4);
		lineThickness =getResources().getDimensionPixelSize(R.dimen.dp_1);
		labelTextSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
		labelHeight=getResources().getDimensionPixelSize(R.dimen.dp_15);
		hourHeight=getResources().getDimensionPixelSize(R.dimen.dp_240);
		topPadding=getResources().getDimensionPixelSize(R.dimen.dp_60);
		markerWidth =getResources().getDimensionPixelSize(R.dimen.dp_13);
		eventBarWidth= getResources().getDimensionPixelSize(R.dimen.dp_13);
		timeColumnWidth=getResources().getDimensionPixelSize(R.dimen.dp_56);
		rightPadding =getResources().getDimensionPixelSize(R.dimen.dp_100);
		gapLarge=getResources().getDimensionPixelSize(R.dimen.dp_10);
		gapMedium =getResources().getDimensionPixelSize(R.dimen.dp_10);
		// Integer division: a 720 px hour gives 5 s/px, and a 700 px hour also gives 5 because
		// 5.14 is truncated.
		secondsPerPixel=3600/hourHeight;
		// Milliseconds covered by gapLarge pixels, e.g. 30 px × 5 s/px × 1000 = 150000; the
		// product is int before it is widened to long.
		slotMillis=gapLarge*secondsPerPixel*1000;
		markerLeftMargin = getResources().getDimensionPixelSize(R.dimen.dp_81);
		indicatorRightOffset=getResources().getDimensionPixelSize(R.dimen.dp_84);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * 计算页面整体布局
	 */
	private void computeLayout() {
		updateTimeOffset();
		// 每小时标签各Y值
		int bias = (int) (isLocked ? (isCurrentDay?-scrollOffset+topOffset:-scrollOffset) : topOffset);
		int basePadding = bias;
		for (int i = maxHour; i >= 0; i--) {
			basePadding += hourHeight;
			hourYMap.put(i, basePadding);
		}
		// 当天额外补一个小时的Y值
		if(isCurrentDay){
			// The current day also gets an entry one hourHeight above the current hour's tick, so
			// lookups for the following hour find a value instead of null.
			int y = hourYMap.get(maxHour);
			hourYMap.put(maxHour+1,y-hourHeight);

		}
		// 滚动范围
		minScrollY = hourYMap.get(maxHour) - (isCurrentDay?topOffset:topPadding);
		maxScrollY = hourYMap.get(0) - topPadding;
	}

	/**
	 * 根据当前时间计算显示的最大小时和顶部偏移
	 */
	private void updateTimeOffset() {
		if (isCurrentDay) {
			viewer.parseTime(selectedTime,timeBean);
			maxHour=timeBean.getHour();
			int minute=timeBean.getMinute();
			int second=timeBean.getSecond();
			// Integer math before the float conversion. Example: hourHeight 720 at 30 min 45 s
			// gives y 360 and y2 9, so topOffset works out to 369 + topPadding.
			float y=hourHeight*minute/60;
			float y2=hourHeight*second/3600;
			topOffset=hourHeight-(hourHeight-y-y2-topPadding);//去掉当前时间以上
		}else{
			maxHour=24;
			topOffset=0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancels a pending idle message so a new touch is not reported as the end of the
			// previous scroll; ACTION_UP schedules it again 200 ms later, and ACTION_CANCEL
			// schedules nothing.
			handler.removeMessages(MSG_SCROLL_IDLE);
			isTouching = true;
			if (scrollListener != null) {
				scrollListener.onTouchStart();
			}
			break;
		case MotionEvent.ACTION_UP:
			handler.sendEmptyMessageDelayed(MSG_SCROLL_IDLE, scrollIdleDelayMs);
			break;
		}
		return super.onTouchEvent(e);
	}

	@Override
	public void computeScroll() {
		// While the Scroller reports an animation in progress, each frame hands its current
		// position to smoothScrollTo and asks for another draw.
		if (scroller.computeScrollOffset()) {
			smoothScrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
		super.computeScroll();
	}

	@Override
	public void fling(int velocityY) {
		// isLocked comes from updateMode, and isAnimating is set by showAtTime and cleared by
		// hideLayout; in either state a fling starts with zero velocity.
		if (isLocked || isAnimating) {
			super.fling(0);
			return;
		}
		// A quarter of the velocity shortens flings, e.g. 8000 px/s becomes 2000.
		super.fling(velocityY/4);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When locked, every event is claimed here, so child views such as image touch listeners
		// never receive it.
		if (isLocked) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 限制滚动范围并更新当前时间
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only positions strictly inside the range update the time; reaching either bound snaps
		// back without calling updateTimeFromY.
		if (t <= minScrollY) {
			scrollTo(0, (int) minScrollY);
		} else if (t >= maxScrollY) {
			Log.e(TAG,"onScrollChanged: 22222222222222222222222222");
			scrollTo(0, (int) maxScrollY);
		} else {
			updateTimeFromY(t);
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	/**
	 * 在指定时间处显示布局
	 *
	 * @param layout   要显示的布局
	 * @param scrollTo 滑动至时间
	 */
	public void showAtTime(LinearLayout layout, String scrollTo) {
		float y = timeToY(scrollTo);
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_20));
		// The tick Y minus dp_10 centres the 20dp-high layout on the requested time.
		layoutParams3.topMargin = (int) (y + topPadding - getResources().getDimensionPixelSize(R.dimen.dp_10));
		layout.setLayoutParams(layoutParams3);
		handler.post(new AddViewTask(this,layout));
		// Blocks flings until hideLayout clears the flag.
		isAnimating=true;
	}

	public void hideLayout(LinearLayout layout) {
		handler.post(new RemoveViewTask(this,layout));
		isAnimating=false;
	}

	/**
	 * 根据时间，画小时标签和刻度
	 *
	 * @param needMinute
	 *            是否显示分钟刻度及标签
	 */
	private void drawHourLabels(boolean needMinute) {
		TextView time;
		for (int i = maxHour; i >= 0; i--) {
			int y = hourYMap.get(i);
			time = new TextView(context);
			time.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			time.setTextColor(context.getResources().getColor(R.color.color_979797));
			// Zero-pads single-digit hours, e.g. 7 becomes "07:00" with minutes shown or "07"
			// without.
			if(i<10){
				time.setText(needMinute?"0"+i+":"+"00":"0"+i);// 设置时间标签
			}else{
				time.setText(needMinute?i+":"+"00":String.valueOf(i));// 设置时间标签
			}

			FrameLayout.LayoutParams paramTimeLabel = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight);
			paramTimeLabel.leftMargin = labelLeftMargin + getResources().getDimensionPixelSize(R.dimen.dp_2);
			// Half the label height is subtracted so the text is centred on its tick.
			paramTimeLabel.topMargin=y - labelHeight / 2;
			time.setLayoutParams(paramTimeLabel);
			contentLayout.addView(time);

			View tick = new View(context);
			FrameLayout.LayoutParams paramTimeTick = new FrameLayout.LayoutParams(labelLeftMargin,lineThickness);
			paramTimeTick.topMargin=y;
			tick.setLayoutParams(paramTimeTick);
			tick.setBackgroundColor(context.getResources().getColor(R.color.color_979797));
			contentLayout.addView(tick);
			labelViews.add(time);
			labelViews.add(tick);
			if (needMinute) {
				// Nine ticks split the hour below hour i's tick into tenths, six minutes each; the
				// integer division hourHeight/10 drops any remainder.
				for (int j = 1; j < 10; j++) {
					// Hour 0 is the lowest tick, so no earlier hour lies below it to subdivide.
					if(i==0){//最后一个小时不显示了
						break;
					}
					int newOffset=y+hourHeight/10*j;
					// The fifth tick is the half hour of the previous hour, e.g. i = 10 gives
					// "09:30" at y + hourHeight/2, which matches timeToY("09:30:00"); it gets a
					// label and the longer halfTickWidth tick.
					if(j==5){
						TextView time2=new TextView(context);
						time2.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
						time2.setTextColor(context.getResources().getColor(R.color.color_979797));
						int newHour=i-1;
						if(newHour<10){
							time2.setText("0"+newHour+":"+"30");
						}else{
							time2.setText(newHour+":"+"30");
						}
						FrameLayout.LayoutParams paramTimeLabel2 = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight);
						paramTimeLabel2.leftMargin = labelLeftMargin + getResources().getDimensionPixelSize(R.dimen.dp_2);
						paramTimeLabel2.topMargin=newOffset - labelHeight / 2;
						time2.setLayoutParams(paramTimeLabel2);
						contentLayout.addView(time2);
					}
					View tick2 = new View(context);
					FrameLayout.LayoutParams paramTimeTick2 = new FrameLayout.LayoutParams(
							j==5?halfTickWidth:tickWidth, lineThickness);
					paramTimeTick2.topMargin=newOffset;
					tick2.setLayoutParams(paramTimeTick2);
					tick2.setBackgroundColor(context.getResources().getColor(R.color.color_979797));
					contentLayout.addView(tick2);
					labelViews.add(tick2);
				}
			}
		}
	//生成一个6小时的view，实现底部留空
		View bg6=new View(context);
		// A screen-wide blank view six hours tall starting at maxScrollY makes the content tall
		// enough for the ScrollView to reach maxScrollY.
		FrameLayout.LayoutParams paramBg6 = new FrameLayout.LayoutParams(screenWidth,hourHeight*6);
		paramBg6.gravity = Gravity.BOTTOM;
		paramBg6.topMargin = (int) maxScrollY ;
		bg6.setLayoutParams(paramBg6);
		contentLayout.addView(bg6);
	}

	/**
	 * 视频片段填充
	 *
	 * @param mediaSlices
	 */
	protected void setMediaSlices(List<MediaSlice> mediaSlices) {
		drawMediaSlices(mediaSlices);
	}

	/**
	 * 绘制片段view
	 *
	 */
	private void drawMediaSlices(List<MediaSlice> mergeMediaSlices) {
		// With no slices the listener gets an empty time, but the label-raising step below still
		// runs.
		if(null==mergeMediaSlices||mergeMediaSlices.size()<=0){
			timeSelectListener.onTimeSelected("");
		}else{
			for (int i = 0; i < mergeMediaSlices.size(); i++) {
				// Later times have smaller Y, so each slice's end Y is used as the top of its
				// views.
				float startTime = timeToY(mergeMediaSlices.get(i).getStartTime());
				float endTime = timeToY(mergeMediaSlices.get(i).getEndTime());
				float value = Math.abs(startTime - endTime);
				// A zero-length slice still gets a 1dp-high view so it stays visible.
				if (value == 0) {
					value=getResources().getDimensionPixelSize(R.dimen.dp_1);
				}
				View mediaSlicesView = new View(getContext());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth,(int)value);
				params.topMargin = (int) (topPadding + endTime);
				mediaSlicesView.setLayoutParams(params);
				mediaSlicesView.setBackgroundColor(getResources().getColor(R.color.color_1A30B5FF));
				contentLayout.addView(mediaSlicesView);

				View leftsv = new View(getContext());
				FrameLayout.LayoutParams paramsMarker = new FrameLayout.LayoutParams(markerWidth,(int)value);
				paramsMarker.topMargin = (int) (endTime + topPadding);
				paramsMarker.leftMargin = markerLeftMargin;
				leftsv.setLayoutParams(paramsMarker);
				leftsv.setBackgroundColor(getResources().getColor(R.color.color_C6E0EF));
				contentLayout.addView(leftsv);
			}
		}
		/*将刻度标签置于最上层*/
		if(null!=labelViews&&labelViews.size()>0){
			for(int i=0;i<labelViews.size();i++){
				labelViews.get(i).bringToFront();
			}
		}
	}

	/**
	 * 事件填充
	 *
	 * @param events
	 */
	protected void setEvents(List<Event> events, long intervalMillis) {
		// Null or empty input is ignored and lastEvent is kept.
		if (events != null && events.size() > 0) {
			Event lastEvent = this.lastEvent;
			if(lastEvent!=null){
				// Adds to the caller's list. The event kept from the previous call is sorted and
				// merged again with the new batch.
				events.add(lastEvent);
			}
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(events,new EventTimeComparator(this));
			List<Event> mergedEvents = mergeEventsForDate(currentDate, events, intervalMillis);
			// The merged list always has at least one entry here because the input was non-empty.
			this.lastEvent = mergedEvents.get(0);
			// The merged list travels to the handler as a MSG_EVENTS message, not drawn directly.
			handler.sendMessage(handler.obtainMessage(MSG_EVENTS, mergedEvents));
		}
	}

	/**
	 * 图片触摸监听
	 *
	 * @param view
	 * @param time
	 */
	protected void setImageTouchListener(RoundedImageView view, String time) {
		view.setOnTouchListener(new TimeLineTouchListener(this,time));
	}

	/**
	 * 根据时间计算Y值，无法计算时返回0
	 *
	 * @param time
	 * @return
	 */
	public float timeToY(String time) {
		// Zero is returned for an empty time, before the first layout, or on any failure, and is
		// indistinguishable from a real position of 0.
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		if(hourYMap==null||hourYMap.size()==0){
			return 0;
		}
		if (timeBean==null) {
			return 0;
		} else {
			int h, m, s;
			float offset;
			try {
				viewer.parseTime(time,timeBean);
				h=timeBean.getHour();
				m=timeBean.getMinute();
				s=timeBean.getSecond();
				// Example: past day, hourHeight 720, topPadding 180, hourYMap(9) = 16 × 720 =
				// 11520, so 09:30:00 gives 11520 − 360 − 0 − 180 = 10980. An hour missing from the
				// map throws on unboxing and lands in the catch.
				offset = (hourYMap.get(h) - m * hourHeight / 60 - s * hourHeight / 3600) - topPadding;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			return offset;
		}
	}

	/**
	 * 事件view
	 *
	 * @param events
	 */
	void drawEvents(List<Event> events) {
		// Events become narrow eventBarWidth bars drawn over the marker strip, using the same
		// end-on-top rule as media slices; eventViews keeps them.
		if (events != null && events.size() > 0) {
			for (int i = 0; i < events.size(); i++) {
				String createTime = events.get(i).getCreateTime();
				String endTime = events.get(i).getEndTime();
				float startTime = timeToY(createTime);
				float endTimeY = timeToY(endTime);
				float value = Math.abs(startTime - endTimeY);
				if (value == 0) {
					value=getResources().getDimensionPixelSize(R.dimen.dp_1);
				}
				View mediaSlicesView = new View(getContext());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(eventBarWidth,(int)value);
				params.topMargin = (int) (endTimeY + topPadding);
				params.leftMargin = markerLeftMargin;
				mediaSlicesView.setLayoutParams(params);
				mediaSlicesView.setBackgroundColor(getResources().getColor(R.color.color_333333));
				contentLayout.addView(mediaSlicesView);
				eventViews.add(mediaSlicesView);
			}
		}
	}

	/**
	 * 合并同一天内间隔小于intervalMillis的片段（跨天的片段截止到当天23:59:59）
	 *
	 * @param date
	 * @param mediaSlices
	 * @param intervalMillis 合并时间条件
	 * @return
	 */
	protected List<MediaSlice> mergeSlicesForDate(String date, List<MediaSlice> mediaSlices, long intervalMillis) {
		List<MediaSlice> result = new ArrayList<>();
		// "00:00:00" without a date marks that no group has started yet, since every later value
		// carries the full date.
		String startTime = "00:00:00";
		String endTime = "00:00:00";
		for (int i = 0; i < mediaSlices.size(); i++) {
			MediaSlice mediaSlice = mediaSlices.get(i);
			String createTime = mediaSlice.getStartTime();
			String endTime2 = mediaSlice.getEndTime();
			// Slices with neither end on the date are skipped.
			if (!createTime.split(" ")[0].equals(date) && !endTime2.split(" ")[0].equals(date)) {
				continue;
			}
			// A slice running past the date is cut at 23:59:59.
			if (createTime.split(" ")[0].equals(date) && !endTime2.split(" ")[0].equals(date)) {
				endTime2 = date + " 23:59:59";
			}
			// A slice that starts on an earlier day and ends on the date starts at 00:00:00.
			if (!createTime.split(" ")[0].equals(date) && endTime2.split(" ")[0].equals(date)) {
				createTime = date + " 00:00:00";
			}
			if (endTime.equals("00:00:00") && startTime.equals("00:00:00")) {
				endTime = endTime2;
				startTime = createTime;
			} else {
				long startMillis = viewer.dateToStamp(startTime);
				long endMillis2 = viewer.dateToStamp(endTime2);
				// Gap = group start minus this slice's end. Example with millisecond stamps: a
				// group starting at 10:00:00 and a slice ending at 09:59:30 give 30000; with
				// intervalMillis 60000 they merge and the group now starts at the slice's start.
				long d = startMillis - endMillis2;
				if (d < intervalMillis) {
					startTime = createTime;//合并 endTime不变
				} else {
					MediaSlice item = new MediaSlice();
					item.setStartTime(startTime);
					item.setEndTime(endTime);
					result.add(item);
					endTime = endTime2;
					startTime = createTime;
				}
			}
		}
		// The last open group is always appended, so empty input, or input with no slice on the
		// date, yields one 00:00:00–00:00:00 slice.
		MediaSlice item = new MediaSlice();
		item.setStartTime(startTime);
		item.setEndTime(endTime);
		result.add(item);
		return result;
	}

	/**
	 * 事件合并（相差一天则需要处理）
	 *
	 * @param date
	 * @param events
	 */
	protected List<Event> mergeEventsForDate(String date, List<Event> events, long intervalMillis) {
		List<Event> result = new ArrayList<>();
		// Null or empty input returns an empty list.
		if (events != null && events.size() > 0) {
			String createTime = events.get(0).getCreateTime();
			String endTime = events.get(0).getEndTime();
			int type = events.get(0).getEventType();
			String cloudEid = events.get(0).getCloudEid();
			String localEid = events.get(0).getLocalEid();
			String deviceId = events.get(0).getDeviceId();
			String cloudImageFileId = events.get(0).getCloudImageFileId();
			ExtendedProperties extendedProperty = events.get(0).getExtendedProperties();

			String endTime2 = endTime;
			String createTime2 = createTime;
			int type2 = type;
			String deviceId2 = deviceId;
			String cloudEid2 = cloudEid;
			String localEid2 = localEid;
			String cloudImageFileId2 = cloudImageFileId;
			ExtendedProperties extendedProperty2 = extendedProperty;
			// Only the seed event's end is cut to 23:59:59 when it falls on another day.
			if (!endTime2.split(" ")[0].equals(date)) {
				endTime2 = date + " 23:59:59";
			}
			int k = 1;
			while (k < events.size()) {
				Event singleEvent = events.get(k);
				createTime = singleEvent.getCreateTime();
				endTime = singleEvent.getEndTime();
				type = singleEvent.getEventType();
				cloudEid = singleEvent.getCloudEid();
				localEid = singleEvent.getLocalEid();
				deviceId = singleEvent.getDeviceId();
				cloudImageFileId = singleEvent.getCloudImageFileId();
				extendedProperty = singleEvent.getExtendedProperties();
				long startMillis = viewer.dateToStamp(createTime2);
				long endMillis = viewer.dateToStamp(endTime);
				k++;
				long d = startMillis - endMillis;
				// A merge keeps the group's end but takes this event's create time and all its
				// ids, type, image and properties, so the merged event carries the last merged
				// member's metadata.
				if (d < intervalMillis) {
					createTime2 = createTime;
					type2 = type;
					deviceId2 = deviceId;
					cloudEid2 = cloudEid;
					localEid2 = localEid;
					cloudImageFileId2 = cloudImageFileId;
					extendedProperty2 = extendedProperty;
				} else {
					Event newEvent = new Event();
					newEvent.setCreateTime(createTime2);
					newEvent.setEndTime(endTime2);
					newEvent.setEventType(type2);
					newEvent.setCloudEid(cloudEid2);
					newEvent.setLocalEid(localEid2);
					newEvent.setDeviceId(deviceId2);
					newEvent.setCloudImageFileId(cloudImageFileId2);
					newEvent.setExtendedProperties(extendedProperty2);
					result.add(newEvent);
					createTime2 = createTime;
					type2 = type;
					cloudEid2 = cloudEid;
					localEid2 = localEid;
					deviceId2 = deviceId;
					cloudImageFileId2 = cloudImageFileId;
					extendedProperty2 = extendedProperty;
					endTime2 = endTime;
				}
			}
			// Flushes the group still open after the loop, so the result is never empty here.
			Event newEvent = new Event();
			newEvent.setCreateTime(createTime2);
			newEvent.setEndTime(endTime2);
			newEvent.setEventType(type2);
			newEvent.setCloudEid(cloudEid2);
			newEvent.setLocalEid(localEid2);
			newEvent.setDeviceId(deviceId2);
			newEvent.setCloudImageFileId(cloudImageFileId2);
			newEvent.setExtendedProperties(extendedProperty2);
			result.add(newEvent);
		}

		return result;
	}

	/**
	 * 时间轴底部背景
	 */
	private void addBaseBackground() {
		View bg=new View(context);
		bg.setBackgroundColor(getResources().getColor(R.color.time_line_base_bg));
		// On a past day this spans exactly from the hour-24 tick to the hour-0 tick, because
		// minScrollY + topPadding equals hourYMap(24).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(markerWidth, (int) (maxScrollY - minScrollY));
		params.leftMargin=markerLeftMargin;
		params.topMargin=(int) minScrollY+topPadding;
		bg.setLayoutParams(params);
		contentLayout.addView(bg);
	}

	/**
	 * 当前时间指示线，指向响应位置
	 * @param y
	 */
	protected void drawIndicatorLine(int y) {
		View separate =new View(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
		// y is a scroll offset like those from timeToY, so topPadding is added to get the content
		// Y; the 1 px line starts at the marker's right edge.
		params.topMargin = y+topPadding;
		params.leftMargin=markerLeftMargin+markerWidth;
		params.rightMargin=rightPadding+indicatorRightOffset;
		separate.setLayoutParams(params);
		separate.setBackgroundColor(getResources().getColor(R.color.time_line_pic_indicate));
		contentLayout.addView(separate);
	}

	/**
	 * 滚动时根据Y值更新时间
	 * @param y 滚动的Y值
	 */
	public void updateTimeFromY(int y) {
		try {
			// Builds "date HH:00:00" for the anchor hour and offsets it by the distance of y from
			// that hour's tick.
			String time = selectedHour < 10 ? "0" + selectedHour : "" + selectedHour;
			String date = currentDate + " " + time + ":00:00";
			long selectedMillis = viewer.dateToStamp(date);
			// Example: hourHeight 720, topPadding 180, anchor hour 9 at 11520, y 10980 gives −360
			// px, i.e. −1800 s, so the time becomes 09:00:00 + 30 min = 09:30:00.
			long secondsUntilDate = (y+topPadding - hourYMap.get(selectedHour)) * 3600 / hourHeight;
			currentTime = viewer.stampToDate(selectedMillis - secondsUntilDate * 1000L);

			if (scrollListener != null) {
				 if (!TextUtils.isEmpty(currentTime)) {
					scrollListener.onTimeChanged(currentTime, y);
				}
			}
			// Moves the anchor to the hour just shown, so the next conversion uses a nearby tick.
			viewer.parseTime(currentTime,timeBean);
			if(null!=timeBean){
				selectedHour=timeBean.getHour();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 滑动监听器
	 * @param listener
	 */
	public void setScrollListener(OnTimeLineListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * 时间选择监听器
	 * @param timeSelectListener
	 */
	public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	/**
	 * onTouchStart fires on each ACTION_DOWN, and onTimeChanged fires on each in-range scroll
	 * change with a non-empty time.
	 */
	public interface OnTimeLineListener {
		void onTouchStart();

		void onTimeChanged(String time, int y);

		void onTimeFinished(String time, int y);
	}

	/**
	 * Receives the chosen time, or an empty string when setMediaSlices has no slices.
	 */
	public interface OnTimeSelectListener {
		void onTimeSelected(String time);
	}
}
