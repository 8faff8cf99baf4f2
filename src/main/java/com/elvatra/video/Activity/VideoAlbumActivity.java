/*
 * Lists the videos stored under FileUtils.videoDir, read from the media store, and shows a native
 * ad in a placeholder when ads are allowed. onCreate asks the media scanner to refresh that
 * folder, restores the toolbar title kept by onSaveInstanceState, queries the media store for rows
 * under the folder newest first, drops rows whose file is gone, and hands the rest to the adapter.
 * loadNativeAd sends the ad request; its loaded callback fills a native ad view and keeps the ad
 * in nativeAd, which a newer ad and onDestroy release. When the activity was opened with the
 * from-video extra, Back and Up lead to a fresh launcher task.
 */
package com.elvatra.video.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elvatra.video.MyApplication;
import com.elvatra.video.Views.EmptyRecyclerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;

import java.io.File;
import java.util.ArrayList;

import photo.slideshow.video.status.maker.dreamApps.R;

import com.google.android.gms.ads.internal.client.AdRequestParams;
import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.VideoOptionsData;

import adapter.VideoAlbumAdapter;

import decoration.SpacingItemDecoration;

import model.VideoItem;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.ads.MobileAds;

import utils.FileUtils;
import utils.NavigationUtils;

import app.ui.preview.EmptyVideoLifecycleCallbacks;

public class VideoAlbumActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public EmptyRecyclerView recyclerView;
    public ArrayList<VideoItem> videos;
    /**
     * The ad now on screen, held so it can be destroyed when a newer ad replaces it or the
     * activity ends; null until an ad loads, and stays null when ads are off.
     */
    public NativeAd nativeAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Ask the media scanner to refresh the folder with the created videos
        try {
            // Sent before super.onCreate; any exception is printed and ignored so the screen still
            // opens.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(FileUtils.videoDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Only the presence of the extra counts, not its value; onBackPressed reads the result.
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_movie_album);
        this.toolbar = (Toolbar) findViewById(R.id.mainTool1);
        try {
            // The SDK init and the ad request share one try, so an exception from either is
            // swallowed and the screen simply shows no ad.
            if (MyApplication.canShowAds(getApplicationContext())) {
                MobileAds.initialize(this, new AdInitListener());
                // Called right after initialize, without waiting for AdInitListener to report
                // completion.
                loadNativeAd();
            }
        } catch (Exception ignored) {
        }

        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // First launch uses the fixed title; after recreation the title stored by
        // onSaveInstanceState is put back.
        if (savedInstanceState == null) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("Video Creation");

        } else {
            String title = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(title);
        }

        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.recycle_album);

        this.videos = new ArrayList<>();

        // Column indices are looked up by name below, so the order of this array does not matter.
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        // Wrapping the folder path in % matches any file path that contains it anywhere, so
        // subfolders count too; in LIKE an underscore in that path also matches any single
        // character. Rows come newest first by datetaken.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?", new String[]{"%" + FileUtils.videoDir.getAbsolutePath() + "%"}, "datetaken DESC");
        // On an empty result moveToFirst returns false, the loop is skipped, the list stays empty
        // and the empty view is shown.
        if (cursor.moveToFirst()) {
            // Indices are resolved once, before the loop, and reused for every row.
            int durationColumn = cursor.getColumnIndex("duration");
            int dataColumn = cursor.getColumnIndex("_data");
            int titleColumn = cursor.getColumnIndex("title");
            int dateTakenColumn = cursor.getColumnIndex("datetaken");
            do {
                VideoItem video = new VideoItem();
                video.duration = cursor.getLong(durationColumn);
                video.path = cursor.getString(dataColumn);
                video.title = cursor.getString(titleColumn);
                video.dateTaken = cursor.getLong(dateTakenColumn);
                // Skip entries whose file no longer exists on disk
                if (new File(video.path).exists()) {
                    this.videos.add(video);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A grid with a span count of 1 places the items in a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setEmptyView(findViewById(R.id.lin_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.app_size_11)));
        // The adapter gets the list object itself, already fully filled.
        this.recyclerView.setAdapter(new VideoAlbumAdapter(this, this.videos));

        // Setting a listener makes the empty view clickable, so taps on it are taken and do
        // nothing.
        findViewById(R.id.lin_empty).setOnClickListener(new EmptyViewClickListener());
    }

    public final class EmptyViewClickListener implements View.OnClickListener {
        EmptyViewClickListener() {
        }

        @Override
        public final void onClick(View v) {
        }
    }

    /**
     * Set in onCreate; true only when the starting intent carried EXTRA_FROM_VIDEO.
     */
    public boolean fromVideo = false;

    @Override
    public final void onBackPressed() {
        // super runs first and finishes this screen as usual; only when fromVideo is set is the
        // launcher then started.
        super.onBackPressed();
        if (this.fromVideo) {
            Intent intent = new Intent(this, LauncherActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before
            // LauncherActivity starts, so Back from the launcher cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                // The toolbar is passed as the starting view; if no activity matches, a short
                // toast is shown instead of a crash.
                NavigationUtils.startActivity(this.toolbar, intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.toolbar.getContext(), R.string.str_applicatoin_not_found, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) goes back, as the Back key does. Other items go to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Going through onBackPressed gives Up the same launcher redirect as the Back key when
        // fromVideo is set.
        onBackPressed();
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // With no action bar the app name is stored instead; getTitle's CharSequence is cast to
        // String to match the read in onCreate.
        outState.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds an AdLoader for the unit id in R.string.ads_native, attaches the render callback,
     * muted-video options and a failure listener, then starts one request; the result arrives
     * later in onNativeAdLoaded.
     */
    public final void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // An ad can arrive after the screen is gone or while it is being recreated; such
                // an ad is destroyed at once and never attached.
                if (VideoAlbumActivity.this.isDestroyed() || VideoAlbumActivity.this.isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }

                // Releasing the previous ad before the reference is replaced keeps at most one
                // live ad held by this activity.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent so it can be added to the placeholder below; each
                // asset view is registered with the ad view before it is filled.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
                // A missing optional asset is hidden with INVISIBLE, which keeps its space so the
                // layout does not shift; only a missing icon uses GONE and gives its space up.
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Comes after every asset view is registered and filled, so the ad is bound to the
                // final views.
                adView.setNativeAd(unifiedNativeAd);
                VideoController videoController = unifiedNativeAd.getMediaContent().getVideoController();
                // Lifecycle callbacks are registered only when the media holds video.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new EmptyVideoLifecycleCallbacks());
                }
                // Clearing first means a later ad replaces the old view rather than stacking
                // beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in the ad starts with sound off.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // The muted VideoOptions are wrapped into the native options here; a RemoteException
            // only logs a warning and the request still goes ahead.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsData(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }
        // Load failures go to AdFailureListener, which does nothing, so the placeholder stays as
        // it was.
        builder.withAdListener(new AdFailureListener());

        AdLoader adLoader = builder.build();
        AdRequestParams requestParams = new AdRequestParams();
        // Registers one hashed device id as a test device, so that device gets test ads.
        requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequestConfig(requestParams));
    }

    @Override
    public final void onDestroy() {
        // Releases the ad held in nativeAd before the activity goes away; it is null when ads were
        // off or none loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
