package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import exitads.ExitAppsData;

import java.util.ArrayList;

public final class PlayStoreClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public PlayStoreClickListener(final ImageAdapter adt, final int i) {

        super();
        adapter = adt;
        position = i;
    }

    /**
     * The adapter position selects the entry in ExitAppsData.packageNames. A null entry makes the
     * click do nothing.
     */
    public final void onClick(final View view) {

        final ImageAdapter imageAdapter = adapter;
        final ArrayList Arrays = ExitAppsData.packageNames;
        final int i = position;
        final Object str = Arrays.get(i);
        if (str != null) {
            final Uri parse = Uri.parse((String) ExitAppsData.packageNames.get(i));
            final Intent intent = new Intent("android.intent.action.VIEW", parse);
            // The link is first opened as a plain VIEW intent.
            try {
                imageAdapter.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app handles the link, open the Play Store page instead
                imageAdapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + (String) ExitAppsData.packageNames.get(i))));
            }
        }
    }
}
