/*
 * setSoundFile sets one zoom level as wide as the view's content area and drops the cached bars.
 * onDraw then computes bar heights once from the file's frame gains and draws bars, time labels,
 * markers and the cursor, shifted by offset. pixelsToFrames, pixelsToSeconds and timeToPixel
 * convert between waveform pixels, sound frames and seconds at the current zoom level, and all of
 * them need a sound file set.
 */
package com.elvatra.video.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import audio.SoundFile;
import utils.FileUtils;

/**
 * Draws a sound file's frame gains fitted to the view's width, the part between the start and end
 * markers highlighted, a play cursor and time labels. Positions are waveform pixels counted from
 * the left padding.
 */
public class WaveformView extends View {
    /** Bar half-heights per waveform pixel; null until the next draw computes them. */
    public int[] barHeights;
    /** The display density, scaling strokes and marker handles. */
    public float density = 1f;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Waveform length in pixels per zoom level; the one level fits the view's width. */
    public int[] lengthByZoomLevel;
    /** The current zoom level, an index into lengthByZoomLevel. */
    public int zoomLevel;
    /** Marker positions, scroll offset and play cursor (-1: none), in waveform pixels. */
    public int startPos, endPos, offset, playbackPos = -1;

    private SoundFile soundFile;
    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playbackPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        selectedPaint.setColor(0xFF4FC3F7);
        markerPaint.setColor(0xFFFFC107);
        playbackPaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.LTGRAY);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        // Before layout the width is 0, so the screen width is used instead; the length is always
        // at least 1 pixel.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        lengthByZoomLevel = new int[]{Math.max(1, width - getPaddingLeft() - getPaddingRight())};
        zoomLevel = 0;
        barHeights = null;
    }

    public int pixelsToFrames(int pixels) {
        // Long arithmetic keeps pixels * numFrames from overflowing. With 1000 pixels and 5000
        // frames, pixel 200 is frame 1000.
        return (int) ((long) pixels * soundFile.getNumFrames() / lengthByZoomLevel[zoomLevel]);
    }

    public double pixelsToSeconds(int pixels) {
        // Frames times samples per frame, over the sample rate: 1000 frames of 1152 samples at
        // 44100 Hz is about 26.1 seconds.
        return (double) pixelsToFrames(pixels) * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int timeToPixel(double seconds) {
        // The inverse of pixelsToSeconds, rounded to the nearest pixel.
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame()
                * lengthByZoomLevel[zoomLevel] / soundFile.getNumFrames() + 0.5);
    }

    /**
     * Each pixel shows the largest gain of its frames. The top 5% of gains fill the height, and 40
     * gain steps (60 dB) below them is the floor.
     */
    private int[] heights(int length, int maxHeight) {
        int numFrames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        int[] sorted = Arrays.copyOf(gains, numFrames);
        Arrays.sort(sorted);
        int top = sorted[numFrames * 95 / 100];
        int[] heights = new int[length];
        for (int x = 0; x < length; x++) {
            int gain = 0;
            // Each pixel covers at least one frame, so when there are fewer frames than pixels,
            // neighbouring pixels repeat a frame's gain.
            for (int i = pixelsToFrames(x); i < Math.max(pixelsToFrames(x + 1), pixelsToFrames(x) + 1) && i < numFrames; i++) {
                gain = Math.max(gain, gains[i]);
            }
            // A gain at top or above gives full height, top - 20 gives half, and 39 or more below
            // top gives the 1/40 floor; gain 0 draws nothing.
            heights[x] = gain == 0 ? 0 : maxHeight * Math.max(1, Math.min(40, gain - top + 40)) / 40;
        }
        return heights;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int length = lengthByZoomLevel[zoomLevel];
        int left = getPaddingLeft() - offset;
        int height = getHeight();
        float labelSize = labelPaint.getTextSize();
        // The centre line sits half a label lower, leaving the label row free above the bars.
        int center = (height + (int) labelSize) / 2;
        // Computed once and kept until setSoundFile clears it, so a size change does not rescale
        // the bars.
        if (barHeights == null) {
            barHeights = heights(length, height / 2 - (int) labelSize);
        }
        for (int x = 0; x < length; x++) {
            canvas.drawLine(left + x, center - barHeights[x], left + x, center + barHeights[x] + 1,
                    x >= startPos && x < endPos ? selectedPaint : wavePaint);
        }
        // Labels every 1, 5, 15... seconds, at least 60 dp apart.
        int step = 1;
        for (int s : new int[]{5, 15, 30, 60, 120, 300, 600}) {
            // At density 1 with 20 pixels per second, 1 s steps are too close and 5 s steps are
            // 100 pixels apart, so labels come every 5 s. If no step reaches 60 dp, 600 is used.
            if (timeToPixel(step) >= 60 * density) {
                break;
            }
            step = s;
        }
        for (int t = 0; timeToPixel(t) <= length; t += step) {
            int x = left + timeToPixel(t);
            canvas.drawLine(x, 0, x, labelSize * 1.2f, labelPaint);
            canvas.drawText(FileUtils.formatDuration(t * 1000), x + 3 * density, labelSize, labelPaint);
        }
        markerPaint.setStrokeWidth(2 * density);
        // Each marker is a full-height line with a round handle at the bottom.
        for (int pos : new int[]{startPos, endPos}) {
            canvas.drawLine(left + pos, 0, left + pos, height, markerPaint);
            canvas.drawCircle(left + pos, height - 8 * density, 8 * density, markerPaint);
        }
        if (playbackPos >= 0) {
            canvas.drawLine(left + playbackPos, 0, left + playbackPos, height, playbackPaint);
        }
    }
}
