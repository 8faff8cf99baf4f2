/*
 * Handles a tap on one ImageAdapter row. It turns the packageNames entry at its stored position
 * into a VIEW intent and starts it through the adapter's activity. If no activity handles that
 * intent, it retries with a Play Store details URL built from the same entry.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import exitads.ExitAppsData;

import java.util.ArrayList;

public final class PlayStoreClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    /**
     * Position captured at bind time; packageNames must still have an entry at this index when the
     * click arrives.
     */
    public final int position;

    public PlayStoreClickListener(final ImageAdapter adapter, final int position) {

        super();
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The adapter position selects the entry in ExitAppsData.packageNames. A null entry makes the
     * click do nothing.
     */
    public final void onClick(final View view) {

        final ImageAdapter imageAdapter = adapter;
        final ArrayList<String> packageNames = ExitAppsData.packageNames;
        final int i = position;
        final String packageName = packageNames.get(i);
        if (packageName != null) {
            // The raw entry becomes the intent data; if nothing can open it,
            // ActivityNotFoundException sends control to the Play Store URL below.
            final Uri uri = Uri.parse(ExitAppsData.packageNames.get(i));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                imageAdapter.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app handles the link, open the Play Store page instead
                imageAdapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ExitAppsData.packageNames.get(i))));
            }
        }
    }
}
