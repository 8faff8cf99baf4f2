/*
 * Keeps the slideshow flow's process-wide state in one Application object, which onCreate
 * publishes as instance so that services and helpers can reach it without a Context.
 * onPermissionsGranted fills imagesByFolder from MediaStore, and pickers read it through
 * getImagesByFolder to build selectedImages. The selected items carry a selectedCount that
 * removeSelectedImage and reset lower. The frame renderer reads selectedImages, isEditing,
 * imagesChanged and minChangedPosition, and it appends to framePaths while holding that list's
 * lock. onCreate also restores the last saved theme and starts the app-open ad manager.
 */
package com.elvatra.video;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import com.elvatra.video.Service.ImageCreatorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ImageItem;
import model.RingtoneSettings;
import model.ThemeType;
import photo.slideshow.video.status.maker.dreamApps.AppOpenManager;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * The app's shared state: the device's pictures by folder, the slideshow being made (selection,
 * frames, theme, overlay, music) and the animated theme picked in Theme1.
 */
public class MyApplication extends Application {
    public static final int videoWidth = 480;
    public static MyApplication instance;
    public static boolean interstitialShowing;
    public static boolean isExitScreenOpen;
    /**
     * Stops the frame renderer at its next check; each new render start clears it again.
     */
    public static boolean exitRequested;
    /** The frames no longer match the selection and are made again from minChangedPosition. */
    public static boolean imagesChanged;
    /** Where the theme zip is downloaded. */
    public static String downloadDir;
    /** Whose interstitial shows after saving: 1 VideoScreenShowDwn, 2 Maker1. */
    public static int adSource;

    public final Map<String, ArrayList<ImageItem>> imagesByFolder = new HashMap<>();
    /**
     * Slideshow order: transition t runs from entry t to entry t + 1.
     */
    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Written by the render thread and read elsewhere, so any compound access must be done inside
     * synchronized (framePaths).
     */
    public final ArrayList<String> framePaths = new ArrayList<>();
    public String selectedFolder;
    /**
     * Integer.MAX_VALUE means no change is pending. The renderer redoes transitions from this
     * position minus one and then sets it back to MAX_VALUE.
     */
    public int minChangedPosition = Integer.MAX_VALUE;
    public float secondsPerImage = 2.0f;
    /** Overlay drawable, -1 for none. */
    public int selectedOverlay = -1;
    public RingtoneSettings selectedMusic;
    public boolean customAudioSelected;
    public boolean isEditing;
    public ThemeType selectedTheme;
    /** The crop size of the theme slot being filled. */
    public int targetWidth, targetHeight;

    public String videoUrl, themeUrl, themeFolder, themeSize, musicName, artist, album, creditTo,
            uploadInfo, description;
    public int imageCount;
    /** The unpacked theme folder holding system_log.json. */
    public String themeDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String theme = getSharedPreferences("theme", MODE_PRIVATE).getString("current_theme", null);
        // With nothing saved, the first ThemeType constant is used; a saved name that is not a
        // constant makes valueOf throw.
        selectedTheme = theme == null ? ThemeType.values()[0] : ThemeType.valueOf(theme);
        AppOpenManager.adUnitId = getString(R.string.ads_app_open);
        new AppOpenManager(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads need the network. */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * app is not read; the answer is the renderer's static isFinished flag.
     */
    public static boolean isFramesReady(MyApplication app) {
        return ImageCreatorService.isFinished;
    }

    /** Loads the device's pictures, newest first, into imagesByFolder. */
    public void onPermissionsGranted() {
        imagesByFolder.clear();
        // Column order matters: index 0 is the file path and index 1 the folder name. Sorting by
        // date taken keeps each folder's list newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
        // A null cursor leaves the map empty, since it was cleared above.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imagePath = cursor.getString(0);
            item.folderName = cursor.getString(1);
            if (!imagesByFolder.containsKey(item.folderName)) {
                imagesByFolder.put(item.folderName, new ArrayList<ImageItem>());
            }
            imagesByFolder.get(item.folderName).add(item);
        }
        cursor.close();
    }

    public ArrayList<ImageItem> getImagesByFolder(String folder) {
        // An unknown folder gets a new empty list that is not stored, so adding to it changes
        // nothing here.
        return imagesByFolder.containsKey(folder) ? imagesByFolder.get(folder) : new ArrayList<ImageItem>();
    }

    public void removeSelectedImage(int index) {
        // Throws IndexOutOfBoundsException for a bad index; otherwise the removed item's count
        // drops by one.
        selectedImages.remove(index).selectedCount--;
    }

    /** Empties the selection and the pickers' counts. */
    public void reset() {
        for (ArrayList<ImageItem> images : imagesByFolder.values()) {
            for (ImageItem item : images) {
                item.selectedCount = 0;
            }
        }
        selectedImages.clear();
        minChangedPosition = Integer.MAX_VALUE;
    }

    public void setMusic(RingtoneSettings music) {
        selectedMusic = music;
    }

    public String getSelectedThemeName() {
        return selectedTheme.name();
    }
}
