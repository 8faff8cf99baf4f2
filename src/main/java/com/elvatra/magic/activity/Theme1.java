/*
 * Shows a shuffled grid of animation themes loaded from a remote JSON catalog. onCreate sets up
 * the toolbar and, when a network is available, loads an adaptive banner; otherwise it collapses
 * the ad container. It then starts a looping loading animation, creates the base and .tempZIP
 * folders, sets shared FileUtils fields and runs LoadThemesTask. The task fetches and shuffles the
 * catalog off the main thread and fills ThemeData's parallel static lists, and onPostExecute binds
 * ThemeData.images to the grid. onPause, onResume and onDestroy pass these events to the banner,
 * each skipping it when it was never created.
 */
package com.elvatra.magic.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.MyApplication;

import app.ui.preview.ThemeGridAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import data.ThemeData;
import utils.FileUtils;
import utils.JsonFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.slideshow.video.status.maker.dreamApps.R;

public class Theme1 extends AppCompatActivity {

    /**
     * Static, so it can be reached without an instance of this activity; it is reassigned in every
     * onCreate.
     */
    public static LottieAnimationView loadingAnimation;

    /**
     * Stays null unless a network was available in onCreate.
     */
    public AdView bannerAdView;

    public FrameLayout frameAdHolder;

    /**
     * Builds a new AdView with the banner unit id and places it as the only child of
     * frameAdHolder. The ad size is set before loadAd, because an AdView needs its size and unit
     * id before it can load.
     */
    public final void loadBanner(AdSize adSize) {
        bannerAdView = new AdView(Theme1.this );
        bannerAdView.setAdUnitId(getResources().getString(R.string.ads_banner));
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Removes any earlier banner so the holder never contains two.
        frameAdHolder.removeAllViews();
        frameAdHolder.addView(bannerAdView);
        bannerAdView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        bannerAdView.loadAd(new AdRequest(builder));
    }
    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_store1);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = findViewById(R.id.mainTool1);

        toolbar.setTitle("Animation Theme Video");
        setSupportActionBar(toolbar);
        getSupportActionBar();
        try {
            // The network check decides between loading a banner and collapsing the ad container.
            if(MyApplication.isNetworkAvailable(getApplicationContext())) {

                MobileAds.initialize(this,new EmptyAdListener());
                ArrayList listData = new ArrayList<>();
                MobileAds.setRequestConfiguration(new RequestConfiguration(listData));
                frameAdHolder = (FrameLayout) findViewById(R.id.ad_view_container);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                // During onCreate no layout pass has run, so the width is usually 0 and the screen
                // width in the fallback below is used instead.
                float adWidthPixels = frameAdHolder.getWidth();


                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Converts pixels to dp for the adaptive banner AdSize. Example: 1080 px at density 2.75
                // gives 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                // Asks for an anchored adaptive size for the current orientation, using the width
                // in dp.
                loadBanner(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            }
            else{

                frameAdHolder = (FrameLayout) findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams params = frameAdHolder.getLayoutParams();
                // Offline: no banner is created, so bannerAdView stays null and the container is
                // collapsed by setting its height to 0.
                params.height = 0;
            }

        }catch(Exception e){}
        // The animation plays in an endless loop.
        loadingAnimation=(LottieAnimationView)this.findViewById(R.id.lottieAnim1);

        loadingAnimation.setAnimation(R.raw.file_loading);
        loadingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
        // mkdirs also creates any missing parent folders; its boolean result is ignored.
        File baseDir = new File(FileUtils.getBaseDir(Theme1.this).getAbsolutePath());
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        // Sets the static tempPath to the .tempZIP folder under the base directory.
        tempPath = new File(FileUtils.getBaseDir(Theme1.this),".tempZIP").getAbsolutePath();

        File tempDir = new File(tempPath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // Sets the shared static FileUtils folder name and zip file before the theme list is
        // loaded.
        FileUtils.folderName="christFesto2";
        FileUtils.zipFile= new File(new File(FileUtils.getBaseDir(Theme1.this),".tempZIP"),".zip1");
        // The catalog URL is read from a static field on LauncherActivity.
        String jsonURL=  LauncherActivity.themeCatalogUrl;
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {

                // Replaces the main thread's StrictMode policy with one that allows every kind of
                // disk and network access.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                LoadThemesTask loadThemesTask = new LoadThemesTask(jsonURL);
                loadThemesTask.execute();
            } else {
                // Offline, no task runs, so the grid stays empty.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();


            }
        }
        catch(Exception e){}

    }

    public static String tempPath;

    /**
     * Fetches the catalog in doInBackground and binds the grid in onPostExecute on the main
     * thread; it shares results only through ThemeData's static lists.
     */
    public final class LoadThemesTask extends AsyncTask<String, Void, String> {

        public final String url;
        /**
         * Holds the Applications array of the last fetch and stays null when the fetch returns
         * null.
         */
        public JSONArray applications = null;
        public LoadThemesTask(String url) {
            this.url = url;
        }

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final String doInBackground(String... arg0) {

            try {
                // When the result is null, the lists created below stay empty and the grid shows
                // no themes.
                JSONObject json = JsonFetcher.fetch(url);
                // Each run creates new lists, so results from an earlier load are dropped.
                ThemeData.images = new ArrayList();
                ThemeData.filterNames = new ArrayList();
                ThemeData.filterZips = new ArrayList();
                ThemeData.videoLinks = new ArrayList();
                ThemeData.photoNumbers = new ArrayList();
                ThemeData.sizes = new ArrayList();
                ThemeData.songs = new ArrayList();
                ThemeData.artists = new ArrayList();
                ThemeData.albums = new ArrayList();
                ThemeData.creditBys = new ArrayList();
                ThemeData.uploadBys = new ArrayList();
                ThemeData.descriptions = new ArrayList();
                ThemeData.images.clear();
                ThemeData.filterNames.clear();
                ThemeData.filterZips.clear();
                ThemeData.videoLinks.clear();
                ThemeData.photoNumbers.clear();
                ThemeData.sizes.clear();
                ThemeData.songs.clear();
                ThemeData.artists.clear();
                ThemeData.albums.clear();
                ThemeData.creditBys.clear();
                ThemeData.uploadBys.clear();
                ThemeData.descriptions.clear();

                if (json != null) {
                    // A missing Applications key throws a JSONException, which is caught below and
                    // leaves the lists empty.
                    applications = json.getJSONArray("Applications");
                    // Shuffle the themes in place
                    Random rnd = new Random();
                    // This is a Fisher–Yates shuffle: each position i, from last to first, swaps
                    // with a random index in 0..i. For example, with 3 themes, i=2 may swap with
                    // index 0, then i=1 may swap with itself, which leaves it unchanged.
                    // JSONArray.put(index, value) replaces the entry at that index.
                    for (int i = applications.length()-1; i >= 0; i--) {
                        int ind = rnd.nextInt(i + 1);
                        Object swapped = applications.get(ind);
                        applications.put(ind, applications.get(i));
                        applications.put(i, swapped);
                    }

                    // The twelve lists are parallel, so index i in every list describes the same
                    // theme. A missing key throws and stops the loop, keeping whatever was added
                    // before it.
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject theme = applications.getJSONObject(i);
                        ThemeData.images.add(theme.getString("Show_Image"));
                        ThemeData.filterNames.add(theme.getString("Filter_Name"));
                        ThemeData.filterZips.add(theme.getString("Filter_Zip"));
                        ThemeData.videoLinks.add(theme.getString("VideoLink"));
                        ThemeData.photoNumbers.add(theme.getString("PhotoNumber"));
                        ThemeData.sizes.add(theme.getString("Size"));
                        ThemeData.songs.add(theme.getString("Song"));
                        ThemeData.artists.add(theme.getString("Artist"));
                        ThemeData.albums.add(theme.getString("Album"));
                        ThemeData.creditBys.add(theme.getString("Creditby"));
                        ThemeData.uploadBys.add(theme.getString("Uploadby"));
                        ThemeData.descriptions.add(theme.getString("Description"));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The return value is not used; onPostExecute reads ThemeData directly.
            return null;
        }

        @Override
        public final void onPostExecute(String param) {

            try {

                // Runs on the main thread. Any exception, for example a missing view, is swallowed
                // and leaves the grid unset.
                ScrollableGridView gv = findViewById(R.id.magicThemeDwn);
                gv.setAdapter(new ThemeGridAdapter(Theme1.this, ThemeData.images));
            }
            catch(Exception e){}
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // bannerAdView is null when the activity started offline, because loadBanner runs only
            // with a network.
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
        }
        catch(Exception e){}
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            if (bannerAdView != null) {
                // Pauses the banner only if it was created.
                bannerAdView.pause();
            }
        }
        catch(Exception e){}
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The base class resumes first, then the banner.
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        }
        catch(Exception e){}
    }
}
