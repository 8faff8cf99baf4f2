/*
 * Adds to VideoView only a stored PlayPauseListener; the listener interface declares no methods,
 * so the view calls nothing on it.
 */
package com.elvatra.video.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player view of VideoPlayActivity, which registers itself as its play/pause listener.
 */
public class MyVideoView extends VideoView {

    public PlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    public interface PlayPauseListener {
    }
}
