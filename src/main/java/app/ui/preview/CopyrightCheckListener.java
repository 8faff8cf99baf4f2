package app.ui.preview;

import android.widget.CompoundButton;

import com.elvatra.magic.activity.Preview;

public final class CopyrightCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Preview preview;

    public CopyrightCheckListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing; defaultCategory changes only when this button becomes checked.
        if (isChecked) {
            preview.defaultCategory = "Copyright";
        }
    }
}
