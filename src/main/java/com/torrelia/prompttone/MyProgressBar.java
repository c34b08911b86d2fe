/*
 * Draws the track, the recorded share and the node ticks, all scaled to the width inside the
 * padding. The recorded share is recordingProgress over max. During playback it also draws the
 * played share of the recorded part. The recorder drives everything through setters that
 * invalidate. Nodes pile up as segments begin, and removeLastNode pops one to undo the newest
 * segment.
 */
package com.torrelia.prompttone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of the prompt-tone recorder. It fills with the recorded seconds out of the maximum, marks
 * each point where a recording segment starts (nodes, in the recorder's file units of 1000 per
 * second), and while the recording plays back, colours the part already played.
 */
public class MyProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Segment starts in file units, in the order added, so the last entry is where the newest
     * segment began. getNodes hands out this live list.
     */
    private final List<Long> nodes = new ArrayList<>();
    private int max = 100;
    private long recordingProgress;
    private boolean playing;
    private float playFraction;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x4CFFFFFF);
        recordPaint.setColor(0xFF007AFF);
        playPaint.setColor(0xFF4CD964);
        nodePaint.setColor(Color.WHITE);
    }

    /** The longest recording, in seconds. */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** The recorded length so far, in whole seconds. */
    public void setRecodingProgress(long progress) {
        recordingProgress = progress;
        invalidate();
    }

    /** True once the recording has reached the maximum length. */
    public boolean getRecordingProgress() {
        // A max of zero or less counts as full immediately.
        return max <= 0 || recordingProgress >= max;
    }

    /** Marks where a new segment starts: the length already recorded, in file units. */
    public void setNodes(long node) {
        nodes.add(node);
        invalidate();
    }

    public List<Long> getNodes() {
        return nodes;
    }

    /**
     * Drops the last segment: the bar goes back to the last node, which is then removed; with no
     * node left the whole recording is gone.
     */
    public void removeLastNode() {
        // Example: with nodes [3000, 7000] and progress 10, this sets progress to 7000 / 1000 = 7
        // and leaves [3000]. The long division drops partial seconds, so 7500 would also give 7.
        recordingProgress = nodes.isEmpty() ? 0 : nodes.remove(nodes.size() - 1) / 1000;
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Reset so that each new playback starts at the left edge.
        playFraction = 0;
        invalidate();
    }

    /** Playback position and length, in milliseconds. */
    public void setPlayProgress(long time, long maxTime) {
        // Example: 1500 ms out of 6000 gives 0.25. A time past maxTime clamps to 1, and a length
        // of zero or less gives 0.
        playFraction = maxTime > 0 ? Math.min(1f, (float) time / maxTime) : 0;
        invalidate();
    }

    private float fraction(float seconds) {
        // The result is clamped so nothing draws past the track's end; with no positive max, every
        // value fills the whole width.
        return max > 0 ? Math.min(1f, seconds / max) : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        float recorded = width * fraction(recordingProgress);
        canvas.drawRect(left, top, left + recorded, bottom, recordPaint);
        if (playing) {
            // The green bar covers playFraction of the recorded part, not of the whole track: a
            // fraction of 0.5 over 200 recorded pixels gives 100.
            canvas.drawRect(left, top, left + recorded * playFraction, bottom, playPaint);
        }
        // A tick is one density-independent pixel wide and never narrower than one pixel.
        float nodeWidth = Math.max(1f, getResources().getDisplayMetrics().density);
        for (Long node : nodes) {
            // Example: a node at 3000 units with max 15 lands at 3 / 15, which is 20% of the
            // width.
            float x = left + width * fraction(node / 1000f);
            canvas.drawRect(x - nodeWidth / 2, top, x + nodeWidth / 2, bottom, nodePaint);
        }
    }
}
