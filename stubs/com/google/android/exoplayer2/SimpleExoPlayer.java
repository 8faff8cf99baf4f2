/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps the player's state (source, looping,
 * play-when-ready, position, released); it decodes nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    public final Context context;
    public MediaSource source;
    public boolean looping;
    public boolean prepared;
    public boolean playWhenReady;
    public boolean released;
    public long positionMs;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /** The flag also holds for sources prepared later. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (!released) {
            this.playWhenReady = playWhenReady;
        }
    }

    /** The callers are all on the main thread. */
    public void verifyApplicationThread() {
    }

    /** Drops the old source and starts the new one from its beginning. */
    public void prepare(MediaSource source) {
        if (released) {
            return;
        }
        this.source = source;
        looping = source instanceof LoopingMediaSource;
        prepared = true;
        positionMs = 0;
    }

    public void stop() {
        prepared = false;
    }

    /** One window only. */
    public int getCurrentWindowIndex() {
        // Always 0 in this stub, whatever the source; ExoPlayer reports the window actually
        // playing.
        return 0;
    }

    public void seekTo(int windowIndex, long positionMs) {
        if (!released) {
            this.positionMs = positionMs;
        }
    }

    /** Later calls are ignored. */
    public void release() {
        released = true;
        prepared = false;
        source = null;
    }
}
