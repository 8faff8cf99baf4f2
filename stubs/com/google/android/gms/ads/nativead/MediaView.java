// Stand-in for the ad SDK (Google Mobile Ads): the native ad's media view, empty here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK view displays the given media.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
