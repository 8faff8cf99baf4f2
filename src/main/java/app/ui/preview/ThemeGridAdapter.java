/*
 * Grid adapter for theme thumbnails: each cell shows an image source from items, loaded with
 * Glide, and a 1-based number. The constructor hides Theme1's loading animation when there are
 * items and may start an interstitial load whose result lands in interstitialAd. Tapping a
 * thumbnail copies that position's entries from the parallel ThemeData lists into MyApplication
 * and opens Preview, either at once or after a two-second progress dialog. Either way it then
 * shows the interstitial if one is loaded. folderPath is set in getView and read later by the
 * click listener.
 */
package app.ui.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.magic.activity.Preview;
import com.elvatra.magic.activity.Theme1;
import com.elvatra.video.MyApplication;

import data.ThemeData;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class ThemeGridAdapter extends BaseAdapter {

    public static final int DEFAULT_SELECTION = 0;
    public final Activity activity;
    public final MyApplication app;
    public final ArrayList<String> items;
    public String folderPath;
    /**
     * Null means no ad is ready; set by AdapterLoadCallback, and cleared by it or by
     * InterstitialCloseCallback.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Reassigned on every getView call, so it refers to the most recently bound cell's image, not
     * to a particular row.
     */
    public ImageView imageView;
    /**
     * Index into every ThemeData list; set on tap before any of those lists is read.
     */
    public int selectedPosition;


    public ThemeGridAdapter(Theme1 act, ArrayList<String> itemList) {

        this.activity = act;
        this.items = itemList;
        this.app = MyApplication.instance;

        try {
            int count = items.size();
            // Any non-empty list ends with Theme1's shared loading animation hidden; an empty list
            // leaves it as it is.
            if (count > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    Theme1.loadingAnimation.setVisibility(View.GONE);
                }
            }
            // The ad loads only when MyApplication.canShowAds(activity) is true. Its result arrives later
            // in AdapterLoadCallback, which sets or clears interstitialAd.
            if (MyApplication.canShowAds(activity)) {

                // Completion is ignored by QuietAdCallback, and the load below is issued straight
                // away without waiting for it.
                com.google.android.gms.ads.MobileAds.initialize(activity, new QuietAdCallback());
                //Create InterstitialAds
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest(new com.google.android.gms.ads.AdRequest.Builder());

                // The ad unit id comes from the ads_interstial string resource.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, activity.getResources().getString(R.string.ads_interstial),
                        adRequest, new AdapterLoadCallback(this));
            }

        } catch (Exception ignored) {

        }

    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items are not exposed through getItem; getView reads items directly by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is not reused, which is why the
        // ViewHolder lint warning is suppressed.
        convertView = inflater.inflate(R.layout.item_txt, parent, false);

        imageView = convertView.findViewById(R.id.imgPicItem);

        TextView txtItem1 = convertView.findViewById(R.id.txtItem1);
        // Numbering is 1-based: position 0 is labelled "1".
        txtItem1.setText("" + (position + 1));

        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(items.get(position))
                .placeholder(R.drawable.btn_magicload).into(imageView);

        // On every bind the storage directory path is refreshed and the directory is created if
        // missing; the click listener publishes this path as MyApplication.downloadDir.
        folderPath = FileUtils.storageDir.getAbsolutePath();

        File directory = new File(folderPath);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Each cell gets its own listener holding its position, so a tap selects that cell
        // regardless of earlier binds.
        imageView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    public final class ItemClickListener implements View.OnClickListener {
        public final ThemeGridAdapter adapter;
        public final int position;

        public ItemClickListener(ThemeGridAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            adapter.selectedPosition = position;

            MyApplication.downloadDir = adapter.folderPath;
            adapter.app.themeFolder = FileUtils.folderName;

            // All ThemeData lists are indexed with the same position, so each must line up with
            // items and be at least as long; a shorter list throws IndexOutOfBoundsException here.
            adapter.app.videoUrl = ThemeData.videoLinks.get(adapter.selectedPosition);
            adapter.app.themeUrl = ThemeData.filterZips.get(adapter.selectedPosition);
            adapter.app.imageCount = Integer.valueOf(ThemeData.photoNumbers.get(adapter.selectedPosition));

            adapter.app.themeSize = ThemeData.sizes.get(adapter.selectedPosition);
            adapter.app.musicName = ThemeData.songs.get(adapter.selectedPosition);
            adapter.app.artist = ThemeData.artists.get(adapter.selectedPosition);
            adapter.app.album = ThemeData.albums.get(adapter.selectedPosition);
            adapter.app.creditTo = ThemeData.creditBys.get(adapter.selectedPosition);
            adapter.app.uploadInfo = ThemeData.uploadBys.get(adapter.selectedPosition);
            adapter.app.description = ThemeData.descriptions.get(adapter.selectedPosition);

            if (MyApplication.canShowAds(activity)) {
                // The dialog cannot be cancelled by the user; AdDelayRunnable dismisses it after
                // 2000 ms on this thread's Handler.
                ProgressDialog pd = ProgressDialog.show(activity, "",
                        "Interstitial ad...", true);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);

                new Handler().postDelayed(new AdDelayRunnable(this, pd), 2000);

            } else {
                // Preview is started first and the interstitial, if any, is shown afterwards.
                Intent intent = new Intent(activity, Preview.class);
                adapter.activity.startActivity(intent);
                // The ad is shown only if a load succeeded and was not cleared. interstitialShowing is
                // set here and reset by InterstitialCloseCallback.onAdDismissedFullScreenContent().
                if (adapter.interstitialAd != null) {
                    adapter.interstitialAd.show(activity);
                    MyApplication.interstitialShowing = true;
                }
            }
        }


        /**
         * Runs once after the delay: dismisses the dialog if it is still showing, then launches
         * Preview and shows a loaded ad exactly as the else branch of onClick does.
         */
        public final class AdDelayRunnable implements Runnable {
            public final ItemClickListener listener;
            public final ProgressDialog dialog;

            public AdDelayRunnable(ItemClickListener listener, ProgressDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }

            @Override
            public final void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Intent intent = new Intent(listener.adapter.activity, Preview.class);
                listener.adapter.activity.startActivity(intent);
                if (listener.adapter.interstitialAd != null) {
                    listener.adapter.interstitialAd
                            .show(listener.adapter.activity);
                    MyApplication.interstitialShowing = true;
                }

            }
        }

    }

}
