/*
 * Opens a chooser for composing an email whose recipient comes from a string resource and whose
 * subject names the selected music and the chosen category, then closes the Preview infoDialog.
 */
package app.ui.preview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elvatra.magic.activity.Preview;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class SendEmailClickListener implements View.OnClickListener {
    public final Preview preview;

    public SendEmailClickListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View v) {

        Intent intent;
        try {

            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{preview.getString(R.string.email)});
            // Joins app.musicName with defaultCategory; for example a song "Rain" with category
            // "Others" gives "Music Name : Rain : Others".
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "Music Name : " + preview.app.musicName + " : " + preview.defaultCategory);
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Description : \n");

            preview.startActivity(Intent.createChooser(intent, "Send email"));

        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; the toast is shown in place of the
            // chooser.
            Toast.makeText(preview,
                    "No email clients installed.", Toast.LENGTH_SHORT)
                    .show();
        }

        // Runs after the try/catch, so the dialog closes both when the chooser opens and when no
        // client was found.
        preview.infoDialog.cancel();
    }
}
