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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import app.gallery.adapter.SelectedImageAdapter;
import ads.VideoCallbacks;

import com.elvatra.video.MyApplication;
import com.elvatra.video.Views.EmptyRecyclerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.r20;
import com.google.android.gms.internal.ads.r80;
import com.google.android.gms.internal.ads.ys;

import j5.n_2;
import j5.o;

import photo.slideshow.video.status.maker.dreamApps.R;

import q5.e2_2;
import q5.f2_2;
import q5.l3_2;

/**
 * Screen for reordering the selected images. It sets MyApplication.isEditing on create and clears
 * it in exitEditor.
 */
public class ImageEditActivity extends f.h_2 {

    public SelectedImageAdapter adapter;

    public EmptyRecyclerView albumList;

    public MyApplication app;

    public x5.b_2 nativeAd;
    public boolean fromPreview = false;

    public final ItemMoveCallback reorderCallback = new ItemMoveCallback();

    public ImageEditActivity() {
    }

    // Returns to the preview: with a result when opened from it, otherwise by starting it anew.
    public final void exitEditor() {
        // Cleared before either exit path, so both paths leave the flag false.
        app.isEditing = false;
        if (fromPreview) {
            // -1 is Activity.RESULT_OK.
            setResult(-1);
            finish();
        } else {
            Intent intent = new Intent(this, PreviewRect1.class);
            intent.setFlags(32768);
            intent.setFlags(67108864);
            startActivity(intent);
            finish();
        }
    }

    public final void loadNativeAd() {
        j5.c_2.a_2 builder = new j5.c_2.a_2(this, getResources().getString(R.string.ads_native));
        x5.b_2.c_2 loadedListener = new x5.b_2.c_2() {
            @Override
            public final void a(r20 ad) {
                // An ad that arrives after the screen is going away is handed to a() and dropped,
                // never attached to a view.
                if (ImageEditActivity.this.isDestroyed() || ImageEditActivity.this.isFinishing() || ImageEditActivity.this.isChangingConfigurations()) {
                    ad.a();
                    return;
                }

                // Any ad shown earlier goes through a() before the field is overwritten. onDestroy
                // does the same for the ad held last.
                x5.b_2 previousAd = ImageEditActivity.this.nativeAd;
                if (previousAd != null) {
                    previousAd.a();
                }
                ImageEditActivity.this.nativeAd = ad;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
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
                ((TextView) adView.getHeadlineView()).setText(ad.e());
                adView.getMediaView().setMediaContent(ad.f());
                // Missing optional fields use 4 (INVISIBLE), so the layout keeps their space. The
                // icon below uses 8 (GONE) and collapses instead.
                if (ad.c() == null) {
                    adView.getBodyView().setVisibility(4);
                } else {
                    adView.getBodyView().setVisibility(0);
                    ((TextView) adView.getBodyView()).setText(ad.c());
                }
                if (ad.d() == null) {
                    adView.getCallToActionView().setVisibility(4);
                } else {
                    adView.getCallToActionView().setVisibility(0);
                    ((Button) adView.getCallToActionView()).setText(ad.d());
                }
                if (ad.c == null) {
                    adView.getIconView().setVisibility(8);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.c.b);
                    adView.getIconView().setVisibility(0);
                }
                if (ad.g() == null) {
                    adView.getPriceView().setVisibility(4);
                } else {
                    adView.getPriceView().setVisibility(0);
                    ((TextView) adView.getPriceView()).setText(ad.g());
                }
                if (ad.i() == null) {
                    adView.getStoreView().setVisibility(4);
                } else {
                    adView.getStoreView().setVisibility(0);
                    ((TextView) adView.getStoreView()).setText(ad.i());
                }
                if (ad.h() == null) {
                    adView.getStarRatingView().setVisibility(4);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.h().floatValue());
                    adView.getStarRatingView().setVisibility(0);
                }
                if (ad.b() == null) {
                    adView.getAdvertiserView().setVisibility(4);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.b());
                    adView.getAdvertiserView().setVisibility(0);
                }
                adView.setNativeAd(ad);
                n_2 mediaContent = ad.f().a();
                if (mediaContent.a()) {
                    mediaContent.b(new VideoCallbacks());
                }
                // Clearing first keeps exactly one ad view in the placeholder when a second ad
                // loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        builder.b(loadedListener);
        o.a_2 videoOptionsBuilder = new o.a_2();
        videoOptionsBuilder.a = true;
        o videoOptions = new o(videoOptionsBuilder);
        try {
            builder.b.A0(new ys(4, false, -1, false, 1, new l3_2(videoOptions), false, 0));
        } catch (RemoteException e) {
            r80.h("Failed to specify native ad options", e);
        }
        builder.c(new AdFailedListener());
        j5.c_2 build = builder.a();
        e2_2 adRequest = new e2_2();
        adRequest.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        build.a(new f2_2(adRequest));
    }

    /**
     * From the preview, back goes through exitEditor so the preview receives a result. Otherwise
     * the default back handling runs.
     */
    @Override
    public final void onBackPressed() {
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
        // Only the presence of the extra counts; its value is never read.
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        MyApplication instance = MyApplication.instance;
        this.app = instance;
        instance.isEditing = true;
        // Any exception from the ad setup is swallowed, so the editor still opens without ads.
        try {
            View viewById = (RelativeLayout) findViewById(R.id.relAds);
            if (MyApplication.canShowAds(getApplicationContext())) {
                b0.a_2.c(this, new InitCompleteListener());
                loadNativeAd();
            } else {
                // With ads disallowed, the ad container collapses to zero height instead of
                // leaving a blank area.
                viewById.getLayoutParams().height = 0;
            }
        } catch (Exception ex) {
        }
        H((Toolbar) findViewById(R.id.mainTool1));
        f.a_2 actionBar = G();
        if (actionBar != null) {
            actionBar.o();
            actionBar.n(false);
        }
        // A null bundle means a fresh start, so the default title is used. Otherwise the title
        // saved in onSaveInstanceState is restored; both places must use the "actionBarTitle" key.
        if (bundle == null) {
            String arrange_images = getResources().getString(R.string.str_arrange_images);
            if (G() != null) {
                G().r(arrange_images);
            }
        } else {
            String string = (String) bundle.getCharSequence("actionBarTitle");
            if (G() != null) {
                G().r(string);
            }
        }
        this.albumList = (EmptyRecyclerView) findViewById(R.id.recycle_album);
        GridLayoutManager layoutManager = new GridLayoutManager(2, 1);
        this.adapter = new SelectedImageAdapter(this);
        this.albumList.setLayoutManager(layoutManager);
        this.albumList.setItemAnimator(new k_2());
        this.albumList.setEmptyView(findViewById(R.id.lin_empty));
        this.albumList.setAdapter(this.adapter);
        // Attaches the drag callback below to the list, which is how reordering reaches the
        // adapter.
        new androidx.recyclerview.widget.o(this.reorderCallback).i(this.albumList);
        G().p(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_item, menu);
        // The shared menu resource also defines menu_clear, which this screen drops.
        menu.removeItem(R.id.menu_clear);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final void onDestroy() {
        x5.b_2 nativeAd2 = this.nativeAd;
        if (nativeAd2 != null) {
            nativeAd2.a();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // "Done" exits, but the item is still passed to super.
        if (menuItem.getItemId() == R.id.menu_done) {
            exitEditor();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        super.onRestart();
        RecyclerView.e_2 adapter2 = this.adapter;
        // The adapter is refreshed on every resume so it reflects changes made while the screen
        // was hidden.
        if (adapter2 != null) {
            adapter2.d();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Falls back to the app name when no action bar exists, so the key is always written.
        bundle.putCharSequence("actionBarTitle", G() != null ? (String) G().f() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // Lets the user reorder the images by dragging them.
    public final class ItemMoveCallback extends androidx.recyclerview.widget.o.d_2 {

        @Override
        public final void b() {
        }

        @Override
        public final void e() {
        }

        @Override
        public final void f(RecyclerView.b0_2 viewHolder, int i, RecyclerView.b0_2 viewHolder2, int i2) {
            // Swaps the two images in the adapter at the holders' current positions.
            ImageEditActivity.this.adapter.swapItems(viewHolder.d(), viewHolder2.d());
            MyApplication application = app;
            // Keeps the lowest position touched by any move since the value was last set. For
            // example, with minChangedPos 5, a swap between 2 and 3 leaves 2, and a later swap
            // between 7 and 8 leaves it at 2.
            application.minChangedPos = Math.min(application.minChangedPos, Math.min(i, i2));
            MyApplication.isOrderChanged = true;
        }

        @Override
        public final void g(int i) {
            // The whole adapter is refreshed only when the value is 0, not on every swap.
            if (i == 0) {
                ImageEditActivity.this.adapter.d();
            }
        }

        @Override
        public final void h() {
        }
    }
}
