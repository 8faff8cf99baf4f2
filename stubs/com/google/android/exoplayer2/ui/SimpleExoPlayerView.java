/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayerView: a frame holding the shutter view (id
 * exo_shutter) that covers the video area; the stand-in player renders no frames, so it stays.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import photo.slideshow.video.status.maker.dreamApps.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayer player;
    /** 0 = fit. */
    public int resizeMode;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View shutter = new View(context);
        shutter.setId(R.id.exo_shutter);
        addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the player here; ExoPlayer's view also attaches its video surface and controls
     * to it.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
