/*
 * Shows the selected images in a two-column grid where they can be dragged into a new order, and
 * can fill a placeholder with a native ad. onCreate marks the shared application object as
 * editing, sets up ads, the toolbar and the grid, and attaches the drag callback. Each drag swaps
 * adapter items and records, on the application side, the lowest moved position and a changed
 * flag. Leaving through Done, or through Back when opened from the preview, goes through
 * exitEditor, which clears the editing flag. The loaded ad is kept in a field so it can be
 * destroyed when it is replaced or when the activity is destroyed.
 */
package com.elvatra.video.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.SelectedImageAdapter;
import app.songedit.NoOpVideoCallbacks;

import com.elvatra.video.MyApplication;
import com.elvatra.video.Views.EmptyRecyclerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import photo.slideshow.video.status.maker.dreamApps.R;

import com.google.android.gms.ads.internal.client.AdRequestParams;
import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.VideoOptionsData;

public class ImageEditActivity extends AppCompatActivity {

    /**
     * Holds the selected images; created in onCreate, so onResume checks it for null.
     */
    public SelectedImageAdapter adapter;

    public EmptyRecyclerView albumList;

    /**
     * Shared application instance; the editing flag and the lowest changed position are written
     * through it.
     */
    public MyApplication app;

    /**
     * Ad currently shown in the placeholder, or null; it is the only reference kept, so it can be
     * destroyed later.
     */
    public NativeAd nativeAd;
    /**
     * Set in onCreate from whether the starting intent carries the preview extra; decides how Back
     * and exitEditor leave.
     */
    public boolean fromPreview = false;

    /**
     * Created with the activity and attached to the grid in onCreate; as an inner class it reaches
     * the adapter and app fields.
     */
    public final ItemMoveCallback reorderCallback = new ItemMoveCallback();

    public ImageEditActivity() {
    }

    // Returns to the preview: with a result when opened from it, otherwise by starting it anew.
    public final void exitEditor() {
        // Cleared before either exit path, undoing the flag that onCreate set.
        app.isEditing = false;
        if (fromPreview) {
            // The preview that started this screen receives RESULT_OK once this activity finishes.
            setResult(RESULT_OK);
            finish();
        } else {
            // A new preview activity is started with task- and top-clearing flags, and this one
            // finishes.
            Intent intent = new Intent(this, PreviewNoUse.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a loader for the native ad unit named in resources, with muted video, and starts one
     * request; the result arrives later in the listener below.
     */
    public final void loadNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd ad) {
                // An ad that arrives after the screen is going away is handed to destroy() and dropped,
                // never attached to a view.
                if (ImageEditActivity.this.isDestroyed() || ImageEditActivity.this.isFinishing() || ImageEditActivity.this.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }

                // Any ad shown earlier goes through destroy() before the field is overwritten. onDestroy
                // does the same for the ad held last.
                NativeAd previousAd = ImageEditActivity.this.nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                // Stored before the view is filled, so onDestroy can release it even if a later
                // step throws.
                ImageEditActivity.this.nativeAd = ad;
                // Placeholder from the activity layout; its old children are removed only at the
                // end, after the new view is fully populated.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent; it is added to the placeholder at the end.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                // Each asset view is registered with the ad view, so the SDK knows which child
                // shows which asset.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                adView.getMediaView().setMediaContent(ad.getMediaContent());
                // Missing optional fields use INVISIBLE, so the layout keeps their space. The icon
                // below uses GONE and collapses instead.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }
                if (ad.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // The ad is bound only after every asset view is registered and filled.
                adView.setNativeAd(ad);
                VideoController videoController = ad.getMediaContent().getVideoController();
                // Video callbacks are registered only for ads that contain video.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NoOpVideoCallbacks());
                }
                // Removing first keeps at most one ad view in the placeholder, even when a later
                // load replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        builder.forNativeAd(loadedListener);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in the ad starts muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // Options are set on the builder's delegate; a RemoteException is only logged, and the
            // load still proceeds.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsData(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }
        // Failed loads go to a listener that does nothing, so the placeholder keeps whatever it
        // already held.
        builder.withAdListener(new AdFailedListener());
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        AdRequestParams adRequest = new AdRequestParams();
        adRequest.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        // Each call to this method starts one new load.
        adLoader.loadAd(new AdRequestConfig(adRequest));
    }

    @Override
    public final void onBackPressed() {
        // When opened from the preview, Back behaves like Done; otherwise the default back
        // handling runs and exitEditor is not called, so the editing flag stays set.
        if (this.fromPreview) {
            exitEditor();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_album);
        // Only the presence of the extra matters, not its value.
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.instance;
        // Set here and cleared only in exitEditor.
        this.app.isEditing = true;
        // Any exception during ad setup is caught and ignored, so the toolbar and grid below are
        // still set up.
        try {
            View adContainer = findViewById(R.id.relAds);
            // Ads load only when the application allows them; otherwise the ad container is
            // collapsed to zero height.
            if (MyApplication.canShowAds(getApplicationContext())) {
                com.google.android.gms.ads.MobileAds.initialize(this, new InitCompleteListener());
                loadNativeAd();
            } else {
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception ex) {
        }
        setSupportActionBar((Toolbar) findViewById(R.id.mainTool1));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A fresh start uses the arrange-images title, while a recreated activity restores the
        // title saved in onSaveInstanceState.
        if (bundle == null) {
            String title = getResources().getString(R.string.str_arrange_images);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            String title = (String) bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        this.albumList = (EmptyRecyclerView) findViewById(R.id.recycle_album);
        // Two columns with vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        this.adapter = new SelectedImageAdapter(this);
        this.albumList.setLayoutManager(layoutManager);
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setEmptyView(findViewById(R.id.lin_empty));
        this.albumList.setAdapter(this.adapter);
        // Attaching the helper enables the drag reordering implemented in ItemMoveCallback.
        new ItemTouchHelper(this.reorderCallback).attachToRecyclerView(this.albumList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The shared album menu is inflated and its clear item removed, leaving Done among the
        // items handled here.
        getMenuInflater().inflate(R.menu.album_item, menu);
        menu.removeItem(R.id.menu_clear);
        super.onCreateOptionsMenu(menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final void onDestroy() {
        // Releases the last ad shown; earlier ones were destroyed when they were replaced.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Done leaves the editor; the super call still runs for every item, including home/up.
        if (menuItem.getItemId() == R.id.menu_done) {
            exitEditor();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        super.onRestart();
        // Redraws every item each time the activity resumes.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the current title for onCreate to restore; without an action bar the app name is
        // saved instead.
        bundle.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // Lets the user reorder the images by dragging them.
    public final class ItemMoveCallback extends ItemTouchHelper.Callback {

        // Drag in every direction, no swipe.
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A swipe flag of 0 means onSwiped is never triggered.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Always accepting lets the helper call onMoved for every target the dragged item
            // passes over; the actual swap happens there.
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // The swap uses the view holders' current adapter positions, while the minimum below
            // uses the helper's fromPos and toPos.
            ImageEditActivity.this.adapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Keeps the lowest position touched by any move since the value was last set. For
            // example, with minChangedPosition 5, a swap between 2 and 3 leaves 2, and a later swap
            // between 7 and 8 leaves it at 2.
            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(fromPos, toPos));
            // Static flag set on every move; nothing shown here resets it.
            MyApplication.imagesChanged = true;
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The whole adapter is refreshed only when the drag ends, not on every swap.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ImageEditActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }
}
