package com.elvatra.magic.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks one photo from the device's albums for a template slot.
 */
public class Photos extends AppCompatActivity {

    /**
     * Read by the strip adapters; this picker never edits a list, so it stays false.
     */
    public static boolean editMode;
}
