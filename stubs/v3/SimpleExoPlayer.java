/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps the player's state (source, looping,
 * play-when-ready, position, released); it decodes nothing.
 */
package v3;

import android.content.Context;

import r4.LoopingSource;
import r4.MediaSource;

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

    /** setPlayWhenReady; the flag also holds for sources prepared later. */
    public void a(boolean playWhenReady) {
        if (!released) {
            this.playWhenReady = playWhenReady;
        }
    }

    /** verifyApplicationThread; the callers are all on the main thread. */
    public void J() {
    }

    /** prepare(source): drops the old source and starts the new one from its beginning. */
    public void F(MediaSource source) {
        if (released) {
            return;
        }
        this.source = source;
        looping = source instanceof LoopingSource;
        prepared = true;
        positionMs = 0;
    }

    /** stop. */
    public void N() {
        prepared = false;
    }

    /** getCurrentWindowIndex: one window only. */
    public int A() {
        return 0;
    }

    /** seekTo(windowIndex, positionMs). */
    public void g(int windowIndex, long positionMs) {
        if (!released) {
            this.positionMs = positionMs;
        }
    }

    /** release; later calls are ignored. */
    public void G() {
        released = true;
        prepared = false;
        source = null;
    }
}
