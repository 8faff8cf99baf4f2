/*
 * Reads the base URL from string resources through MyApplication.instance, so
 * MyApplication.onCreate must have run first.
 */
package com.elvatra.video;

import photo.slideshow.video.status.maker.dreamApps.R;

public class ServerConfig {
    /** The server's base URL, ending in "/". */
    public static String getBaseUrl() {
        return MyApplication.instance.getString(R.string.base_url);
    }
}
