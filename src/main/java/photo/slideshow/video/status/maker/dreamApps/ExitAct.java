/*
 * Full-screen exit screen for the app. When the network is available, it downloads a JSON list of
 * promoted apps from the configured base URL in a background task. It fills the shared
 * ExitAppsData lists from that list and then attaches an ImageAdapter to a horizontal list.
 * Opening the screen sets MyApplication.isExitScreenOpen, which stops app-open ads on
 * foregrounding. Its three buttons finish the screen, return to the launcher, or open a rating
 * dialog.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import utils.JsonFetcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import exitads.ExitAppsData;

import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.MyApplication;
import com.elvatra.video.ServerConfig;

import app.ads.ImageAdapter;

import guy4444.smartrate.SmartRate;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAct extends Activity {

    public final class AdsLoadTask extends AsyncTask<String, Void, String> {

    public JSONArray applications = null;

    public void onPreExecute() {
    }

    AdsLoadTask() {
    }

    /**
     * Runs off the main thread. The returned string is always null; the UI step reads the static
     * lists instead.
     */
    public String doInBackground(String... params) {
        try {
            JSONObject json = JsonFetcher.fetch(ExitAct.this.path + "ads/adsfile.json");
            // The lists are replaced before parsing, so a null response leaves them empty rather
            // than holding entries from an earlier run.
            ExitAppsData.iconUrls = new ArrayList<>();
            ExitAppsData.appNames = new ArrayList<>();
            ExitAppsData.packageNames = new ArrayList<>();
            if (json != null) {
                this.applications = json.getJSONArray("Applications");
                // Shuffle the entries from index 2 on; the first two keep their place
                Random rand = new Random();
                // A Fisher–Yates shuffle limited to indices 2 and up, with r drawn from [2, i].
                // Example with 5 entries: i=4 picks r in 2..4, i=3 picks r in 2..3, and i=2 can
                // only pick 2. With fewer than 3 entries the loop does not run.
                for (int i = this.applications.length() - 1; i >= 2; i--) {
                    int r = rand.nextInt((i + 1) - 2) + 2;
                    Object temp = this.applications.get(r);
                    this.applications.put(r, this.applications.get(i));
                    this.applications.put(i, temp);
                }
                // Each entry adds one element to each of the three lists in the same order, so
                // index i refers to the same app in all of them.
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject apps = this.applications.getJSONObject(i);
                    ExitAppsData.iconUrls.add(apps.getString("Icon1"));
                    ExitAppsData.appNames.add(apps.getString("Name1"));
                    ExitAppsData.packageNames.add(apps.getString("PkgName1"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground returns, including after a failed or empty
     * download.
     */
    public void onPostExecute(String res) {
        ImageAdapter adapter = new ImageAdapter(ExitAct.this);
        ExitAct.this.recyclerView.setAdapter(adapter);
    }
}
    public LinearLayout close;
    public LinearLayout exit;
    public String path;
    public ImageView rateUs;
    public RecyclerView recyclerView;

    class LauncherClickListener implements View.OnClickListener {
        LauncherClickListener() {
        }

        public void onClick(View view) {

            Intent intent = new Intent(ExitAct.this, LauncherActivity.class);
            // The launcher is started with flags that clear the existing back stack before this
            // screen finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ExitAct.this.finish();
        }
    }

    class RateClickListener implements View.OnClickListener {
        RateClickListener() {
        }

        public void onClick(View view) {
            try {
                // Any exception from the rating dialog is rethrown unchecked instead of being
                // ignored.
                SmartRate.Rate(ExitAct.this, "Rate Us", "Tell others what you think about this app", "Continue", "Please take a moment and rate us on Google Play", "click here", "Cancel", "Thanks for the feedback", Color.parseColor("#FF9800"), 4);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_act);
        try {
            // Because this is the first step in the try, the flag is set even if later setup
            // throws.
            MyApplication.isExitScreenOpen = true;
            this.path = ServerConfig.getBaseUrl();
            this.recyclerView = findViewById(R.id.recyclerview123);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The second layout manager replaces the first, so the list scrolls horizontally.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.exit = findViewById(R.id.linExitAp);
            this.close = findViewById(R.id.linCLoseAPp123);
            this.rateUs = (ImageView) findViewById(R.id.imgRateUs123);
            // Without a network no download starts and the list never gets an adapter.
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                new AdsLoadTask().execute(new String[0]);
            }
            // Exit only finishes this screen, while close (below) restarts the launcher.
            this.exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ExitAct.this.finish();
                }
            });
            this.close.setOnClickListener(new LauncherClickListener());
            this.rateUs.setOnClickListener(new RateClickListener());
        } catch (Exception e) {
        }
    }
}
