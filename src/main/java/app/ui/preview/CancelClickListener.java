/*
 * Click handler that cancels the Preview screen's infoDialog; SendEmailClickListener closes the
 * same dialog after its email attempt.
 */
package app.ui.preview;

import android.view.View;

import com.elvatra.magic.activity.Preview;

public final class CancelClickListener implements View.OnClickListener {
    public final Preview preview;

    public CancelClickListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View v) {
        preview.infoDialog.cancel();
    }
}
