/*
 * Records "Sexual Content" as Preview.defaultCategory when its button becomes checked; unchecking
 * leaves whatever category was last set.
 */
package app.ui.preview;

import android.widget.CompoundButton;

import com.elvatra.magic.activity.Preview;

public final class SexualContentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Preview preview;

    public SexualContentCheckListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            preview.defaultCategory = "Sexual Content";
        }
    }
}
