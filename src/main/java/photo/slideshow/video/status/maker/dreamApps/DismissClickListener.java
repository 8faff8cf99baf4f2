/*
 * Click handler that only dismisses the dialog given to its constructor; showPermissionDialog uses
 * it for the later button.
 */
package photo.slideshow.video.status.maker.dreamApps;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
