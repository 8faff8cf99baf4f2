/*
 * Loads and shows a full-screen app-open ad when the whole process comes to the foreground. The
 * constructor registers the manager for activity callbacks, which keep currentActivity pointing at
 * the most recently started or resumed activity. It also registers it as a process lifecycle
 * observer, whose ON_START handler shows a cached ad or requests a new one. A loaded ad is kept in
 * appOpenAd with its load time and counts as usable only for a limited window. The static
 * isAdShowing flag and MyApplication.isExitScreenOpen decide whether a show is attempted, and
 * adUnitId must be assigned before loadAd runs.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elvatra.video.MyApplication;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ClientFlag;
import com.google.android.gms.internal.ads.AdsExecutors;
import com.google.android.gms.internal.ads.ClientFlags;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AppOpenAdLoadListener;
import com.google.android.gms.internal.ads.ClientSwitch;

import app.ads.AppOpenFullScreenCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdLoader;

import com.google.android.gms.ads.internal.client.AdRequestConfig;
import com.google.android.gms.ads.internal.client.AdRequestFactory;
import com.google.android.gms.ads.internal.client.AdSizeSpec;
import com.google.android.gms.ads.internal.client.AdsClientApi;
import com.google.android.gms.ads.internal.client.AdsServiceHolder;
import com.google.android.gms.ads.internal.client.AppOpenAdCreator;
import com.google.android.gms.ads.internal.client.AppOpenAdProxy;
import com.google.android.gms.ads.internal.client.ClientConfig;
import com.google.android.gms.ads.internal.client.AppOpenAdOptions;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so it can be set from outside this instance; onStart never shows another ad while it
     * is true.
     */
    public static boolean isAdShowing;
    public static String adUnitId;
    public final MyApplication application;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load; it stays 0 until a load completes.
     */
    public long loadTime = 0;

    /**
     * Constructor
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public final void loadAd() {
        // Do not load an ad while a fresh, unused one is available.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(Object ad) {
                        // A successful load replaces the cached ad and restarts its freshness
                        // window from now.
                        AppOpenManager.this.appOpenAd = (AppOpenAd) ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    // A failure leaves appOpenAd as it was, so the next foreground start finds no
                    // usable ad and tries again.
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest(new AdRequest.Builder());
        String unitId = AppOpenManager.adUnitId;
        AppOpenAd.AppOpenAdLoadCallback callback = this.loadCallback;
        MyApplication context = application;
        // These checks throw if the application or the static adUnitId is null, or if the call is
        // not on the main thread.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(unitId, "adUnitId cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        ClientFlags.initialize(context);
        // With both flags on, the load is handed to AppOpenAdLoader on an executor
        if ((Boolean) ClientSwitch.BACKGROUND_LOADING.get()) {
            ClientFlag flag = ClientFlags.APP_OPEN_BACKGROUND_LOADING;
            if ((Boolean) ClientConfig.instance.flags.get(flag)) {
                AdsExecutors.BACKGROUND.execute(new AppOpenAdLoader(context, unitId, request, callback));
                return;
            }
        }
        // Without both flags, the load is started directly from this thread through a proxy
        // created by the ads client.
        AdRequestConfig requestConfig = request.requestConfig;
        AdapterCreator adapterCreator = new AdapterCreator();
        try {
            AdSizeSpec sizeSpec = AdSizeSpec.create();
            AdsClientApi clientApi = AdsServiceHolder.instance.clientApi;
            AppOpenAdProxy proxy = (AppOpenAdProxy) new AppOpenAdCreator(clientApi, context, sizeSpec, unitId, adapterCreator)
                    .createProxy(context, false);
            AppOpenAdOptions options = new AppOpenAdOptions(1);
            // With a null proxy nothing is requested and the callback never fires.
            if (proxy != null) {
                proxy.setOptions(options);
                proxy.setLoadListener(new AppOpenAdLoadListener(callback, unitId));
                proxy.loadAd(AdRequestFactory.create(context, requestConfig));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; no callback fires, and the next foreground
            // start retries.
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        // An ad is only used within four hours of loading
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While the exit screen is open, foregrounding neither shows nor loads an ad; only the log
        // line below runs.
        if (!MyApplication.isExitScreenOpen) {
            // When an ad is already showing, loadAd is called but returns early if the cached ad
            // is still fresh, so no second load starts.
            if (!isAdShowing && isAdAvailable()) {
                Log.d(LOG_TAG, "Will show ad.");
                AppOpenFullScreenCallback fullScreenContentCallback =
                        new AppOpenFullScreenCallback(this);
                // The callback is attached just before show, so this manager is handed to the
                // callback for this ad's full-screen events.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // The ad is shown over whichever activity the lifecycle callbacks recorded last.
                appOpenAd.show(currentActivity);
            } else {
                Log.d(LOG_TAG, "Can not show ad.");
                loadAd();
            }
        }
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the reference follows whichever activity
        // came to the front most recently.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is dropped so that a destroyed activity is not kept; the next start or
        // resume sets it again.
        currentActivity = null;
    }
}
