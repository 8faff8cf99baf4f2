/*
 * Shows a splash screen that starts loading an interstitial ad, shows a spinner for six seconds
 * and then reveals a start button. Tapping it runs StartClickListener, which calls
 * checkPermissions; if media or storage permissions are missing, the system prompt appears and its
 * answer arrives in onRequestPermissionsResult. On the granted paths, when ads are allowed a
 * non-cancelable progress dialog stays for two seconds, then LauncherActivity is started, this
 * activity finishes and showInterstitialAd runs. If permissions are still denied after the prompt,
 * showPermissionDialog offers the app's settings page. onResume and onPause add and remove the
 * receiver field directly in LocalBroadcastManager's receiver and action maps.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.SplashLoadCallback;

import com.google.android.gms.ads.MobileAds;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.MyApplication;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class SplashActivity extends Activity {
    public static final int NONE = 0;
    /**
     * showInterstitialAd reads this field and shows nothing while it is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * The same instance is used for registration in onResume and removal in onPause, and removal
     * finds its records by this exact reference. Replacing it between the two calls would leave
     * the old records in the manager's maps.
     */
    public final EmptyReceiver receiver = new EmptyReceiver();
    /**
     * Bound to the btnStart view, so this is the start button, hidden until the six second timer
     * fires.
     */
    public TextView textView;
    public SpinKitView spinKitView;

    /**
     * Requests the media or storage permissions that are still missing.
     * Returns true when all of them are already granted.
     */
    public static boolean checkPermissions(SplashActivity splashActivity) {
        // The branch depends on the API level. Level 33 and above uses the three granular media
        // permissions, and 23 to 32 uses external storage read and write. Below 23, permissions
        // are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 33) {
            int imagesPermission = ContextCompat.checkSelfPermission(splashActivity, "android.permission.READ_MEDIA_IMAGES");
            int videoPermission = ContextCompat.checkSelfPermission(splashActivity, "android.permission.READ_MEDIA_VIDEO");
            int audioPermission = ContextCompat.checkSelfPermission(splashActivity, "android.permission.READ_MEDIA_AUDIO");
            // Only the missing permissions are collected, so the prompt never asks again for one
            // already granted. For example, with images granted and video and audio denied, the
            // request has two elements.
            ArrayList<String> missingPermissions = new ArrayList<>();
            if (imagesPermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (videoPermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add("android.permission.READ_MEDIA_VIDEO");
            }
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add("android.permission.READ_MEDIA_AUDIO");
            }
            if (!missingPermissions.isEmpty()) {
                // The request is asynchronous, so false means the answer is not known yet; it
                // arrives later in onRequestPermissionsResult, which does not look at request code
                // 1.
                ActivityCompat.requestPermissions(splashActivity, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
                return false;
            }
            // Reached only when all three media permissions are granted, just before returning
            // true.
            MyApplication.instance.onPermissionsGranted();
        } else if (Build.VERSION.SDK_INT >= 23) {
            // The same collect-then-request pattern as above, with the two storage permissions.
            int readPermission = ContextCompat.checkSelfPermission(splashActivity, "android.permission.READ_EXTERNAL_STORAGE");
            int writePermission = ContextCompat.checkSelfPermission(splashActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            ArrayList<String> missingPermissions = new ArrayList<>();
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (!missingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(splashActivity, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
                return false;
            }
            MyApplication.instance.onPermissionsGranted();
        } else {
            // Below API 23 nothing is checked and the callback runs unconditionally.
            MyApplication.instance.onPermissionsGranted();
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        try {
            // Ad setup runs only when MyApplication.canShowAds allows it. Any exception from
            // initialisation or loading is swallowed, so the splash views below are still set up.
            if (MyApplication.canShowAds(getApplicationContext())) {
                MobileAds.initialize(this, new NoOpAdCallback());
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request=new AdRequest(builder);
                 // The load is asynchronous and SplashLoadCallback is handed this activity. Until
                 // interstitialAd is set, showInterstitialAd does nothing, so navigation still
                 // proceeds without an ad.
                 InterstitialAd.load(this,getResources().getString(R.string.ads_interstial),request,new SplashLoadCallback(this));
            }
        } catch (Exception unused) {
        }
        this.spinKitView = (SpinKitView) findViewById(R.id.dream2Ids81);
        this.textView = (TextView) findViewById(R.id.btnStart);
        // A black DoubleBounce animation becomes the spinner's drawable.
        Sprite doubleBounce = new DoubleBounce();
        doubleBounce.setColor(Color.BLACK);
        this.spinKitView.setIndeterminateDrawable(doubleBounce);
        // The spinner is visible and the start button gone until the delayed task swaps them, so
        // start cannot be tapped during the first 6000 ms.
        this.spinKitView.setVisibility(View.VISIBLE);
        this.textView.setVisibility(View.GONE);
        // Handler() binds to the current thread's looper; onCreate runs on the main thread, so the
        // visibility swap also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.spinKitView.setVisibility(View.GONE);
                SplashActivity.this.textView.setVisibility(View.VISIBLE);
            }
        }, 6000);
        // The listener is attached now, but it can fire only once the button has been made
        // visible.
        this.textView.setOnClickListener(new StartClickListener(this));
    }

    // Unregisters the receiver from the local broadcast manager
    @Override
    public void onPause() {
        EmptyReceiver emptyReceiver = this.receiver;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Both maps are changed while holding the lock on mReceivers, so other code locking the
        // same object never sees one map updated and the other not.
        synchronized (manager.mReceivers) {
            // Removing the receiver's key returns every record that onResume added. Null means it
            // was not registered, for example on a pause with no earlier resume, and then nothing
            // more is done.
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.mReceivers.remove(emptyReceiver);
            if (records != null) {
                for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(recordIndex);
                    // Each removed record is flagged dead before it leaves the maps.
                    record.dead = true;
                    // For each action in the record's filter (only ACTION_UPDATE_DATA, as built in
                    // onResume), the matching entries are taken out of that action's list too.
                    for (int i = 0; i < record.filter.countActions(); i++) {
                        String action = record.filter.getAction(i);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.mActions.get(action);
                        if (actionRecords != null) {
                            // Walking from the end keeps remove(index) from shifting entries that
                            // have not been visited yet.
                            for (int index = actionRecords.size() - 1; index >= 0; index--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(index);
                                // Matched by reference, so records of other receivers registered
                                // for the same action are kept.
                                if (actionRecord.receiver == emptyReceiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(index);
                                }
                            }
                            // An emptied action list is dropped so the key does not linger. For
                            // example, after one resume and this pause, both maps have lost their
                            // entries.
                            if (actionRecords.size() <= 0) {
                                manager.mActions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    /**
     * The system calls this after the prompt raised in checkPermissions. Each branch either
     * navigates to LauncherActivity or shows the permission dialog.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not consulted; the current state is re-read with checkSelfPermission, so
        // denying any one of the three media permissions leads to showPermissionDialog.
        if (Build.VERSION.SDK_INT >= 33) {
            int imagesPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
            int videoPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO");
            int audioPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO");
            if (imagesPermission == PackageManager.PERMISSION_GRANTED && videoPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
                // Without ads, navigation happens at once, and showInterstitialAd is still called
                // afterwards.
                if (!MyApplication.canShowAds(getApplicationContext())) {
                    startActivity(new Intent(this, LauncherActivity.class));
                    finish();
                    showInterstitialAd();

                } else {
                            // The dialog cannot be closed by back or by an outside touch, so it
                            // stays for the whole 2000 ms while the ad load keeps running.
                            ProgressDialog progressDialog = ProgressDialog.show(SplashActivity.this, "", "Interstitial ad...", true);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // These three steps match LauncherDelayTask.run, used on the
                                    // start-button path.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
                                    SplashActivity.this.finish();
                                    SplashActivity.this.showInterstitialAd();
                                }
                            }, 2000);
                        }

            } else {
                showPermissionDialog();
            }
            // Check for the necessary permissions only on Android M and above (23+)
        } else if (Build.VERSION.SDK_INT >= 23) {
            // In this range only WRITE_EXTERNAL_STORAGE decides the outcome; the state of
            // READ_EXTERNAL_STORAGE is not checked here.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                if(MyApplication.canShowAds(getApplicationContext())){
                    final ProgressDialog progressDialog = ProgressDialog.show(SplashActivity.this, "", "Interstitial ad...", true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
                                    SplashActivity.this.finish();
                                    SplashActivity.this.showInterstitialAd();
                                }
                            }, 2000);
                }else {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
                    SplashActivity.this.finish();
                    SplashActivity.this.showInterstitialAd();
                }
            } else {
                showPermissionDialog();
            }
        } else if(MyApplication.canShowAds(getApplicationContext())){
            final ProgressDialog progressDialog = ProgressDialog.show(SplashActivity.this, "", "Interstitial ad...", true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
                    SplashActivity.this.finish();
                    SplashActivity.this.showInterstitialAd();
                }
            }, 2000);
        }else {
            SplashActivity.this.startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
            SplashActivity.this.finish();
            SplashActivity.this.showInterstitialAd();
        }
    }

    // Registers the receiver for "ACTION_UPDATE_DATA" with the local broadcast manager
    @Override
    public void onResume() {
        // Each resume appends a new record to both maps, and onPause removes them all, so a
        // resume-and-pause cycle leaves the maps as they were.
        EmptyReceiver emptyReceiver = this.receiver;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_DATA");
        synchronized (manager.mReceivers) {
            LocalBroadcastManager.ReceiverRecord record = new LocalBroadcastManager.ReceiverRecord(emptyReceiver, intentFilter);
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.mReceivers.get(emptyReceiver);
            // On first registration the receiver's list is created with room for one record.
            if (records == null) {
                records = new ArrayList<>(1);
                manager.mReceivers.put(emptyReceiver, records);
            }
            records.add(record);
            // The filter holds a single action, so this loop files the record once, under
            // ACTION_UPDATE_DATA.
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.mActions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    manager.mActions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        super.onResume();
    }

    /**
     * Called from onRequestPermissionsResult when a required permission is still denied after the
     * prompt.
     */
    public final void showPermissionDialog() {
        // The fullscreen theme and transparent window background leave only the permission_popup
        // layout visible, and outside touches do not close it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Button laterButton = (Button) dialog.findViewById(R.id.later_button);
        Button doButton = (Button) dialog.findViewById(R.id.do_button);
        // later_button only closes the dialog, which leaves the start button visible; tapping it
        // again runs checkPermissions and prompts once more.
        laterButton.setOnClickListener(new DismissClickListener(dialog));
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's system details page, where permissions can be granted by hand;
                // the URI is built from the "package" scheme and this package's name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", SplashActivity.this.getPackageName(), null));
                SplashActivity.this.startActivity(intent);
                try {
                    // onClick already runs on the UI thread, so runOnUiThread runs the toast
                    // immediately, and any exception it throws is ignored.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashActivity.this, "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception unused) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when no ad is loaded. interstitialShowing is set only after show has been
     * called.
     */
    public final void showInterstitialAd() {
        // Copied into a local once, so the null check and the show call use the same reference.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(SplashActivity.this);
            MyApplication.interstitialShowing = true;
        }
    }
}
