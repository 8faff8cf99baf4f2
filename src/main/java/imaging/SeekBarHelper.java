/*
 * Gives a seek bar one fixed colour for both its progress track and its thumb.
 */
package imaging;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.SeekBar;

/**
 * Styling for the crop screen's seek bar.
 */
public final class SeekBarHelper {

    /** Tints the bar's progress and thumb in the app's accent colour. */
    public static void styleSeekBar(SeekBar seekBar) {
        // valueOf builds a list holding the same colour for every state, so pressed and disabled
        // bars look the same.
        ColorStateList accent = ColorStateList.valueOf(Color.parseColor("#FF9800"));
        seekBar.setProgressTintList(accent);
        seekBar.setThumbTintList(accent);
    }
}
