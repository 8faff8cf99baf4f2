/*
 * Entry screen whose three buttons share one onClick. The new-slideshow button empties the shared
 * image selection before opening ImageSelectionActivity; the other two open Theme1 or
 * VideoAlbumActivity. onCreate also builds the static theme catalog address, so Theme1 can read it
 * only after this screen has been created.
 */
package com.elvatra.video.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvatra.magic.activity.Theme1;
import com.elvatra.video.ServerConfig;

import photo.slideshow.video.status.maker.dreamApps.ExitAct;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Home screen: a new slideshow, the animated themes or the saved videos. Back opens the exit
 * screen.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {

    /** Address of the theme catalog that Theme1 loads. */
    public static String themeCatalogUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The address is rebuilt on every create. The path is appended as is, so the base URL must
        // end with a slash.
        themeCatalogUrl = ServerConfig.getBaseUrl() + "themes/catalog.json";
        findViewById(R.id.btnNewSlideshow).setOnClickListener(this);
        findViewById(R.id.btnAnimatedThemes).setOnClickListener(this);
        findViewById(R.id.btnMyVideos).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNewSlideshow:
                // A new slideshow starts from an empty selection.
                ImageSelectionActivity.clearSelection();
                startActivity(new Intent(this, ImageSelectionActivity.class));
                break;
            case R.id.btnAnimatedThemes:
                startActivity(new Intent(this, Theme1.class));
                break;
            case R.id.btnMyVideos:
                startActivity(new Intent(this, VideoAlbumActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The launcher finishes itself, so it is not left under the exit screen.
        startActivity(new Intent(this, ExitAct.class));
        finish();
    }
}
