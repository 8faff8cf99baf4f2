/*
 * Fixed list of slideshow transitions, each pairing a label with a thumbnail drawable and an
 * optional raw music resource. The constant's name() is the stored key, so renaming a constant
 * breaks lookups of values already saved.
 */
package model;

import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Slideshow transitions offered in the preview. ImageCreatorService draws them; the name is what
 * the service extra and the "current_theme" preference hold.
 */
public enum ThemeType {
    FADE("Fade", R.drawable.theme_thumb_fade, 0),
    /**
     * Only SLIDE and ZOOM carry music; callers must check musicRes for 0 before opening it as a
     * raw resource.
     */
    SLIDE("Slide", R.drawable.theme_thumb_slide, R.raw.theme_music_slide),
    ZOOM("Zoom", R.drawable.theme_thumb_zoom, R.raw.theme_music_zoom),
    WIPE("Wipe", R.drawable.theme_thumb_wipe, 0);

    public final String displayName;
    public final int thumbnailRes;
    /** Raw music resource of the theme, 0 when it has none. */
    public final int musicRes;

    ThemeType(String displayName, int thumbnailRes, int musicRes) {
        this.displayName = displayName;
        this.thumbnailRes = thumbnailRes;
        this.musicRes = musicRes;
    }

    /**
     * Returns the same value as the public field.
     */
    public int getThumbnailRes() {
        return thumbnailRes;
    }
}
