/*
 * Chooses the slideshow's images from three linked RecyclerViews that all read the selection kept
 * in MyApplication. Folders sit in a horizontal strip, the chosen folder's images in a
 * three-column grid, and the selected images in a second strip. Each adapter's listener refreshes
 * another list. onResume refreshes both selection-dependent lists, because the editor or the
 * preview can change the selection while this screen is hidden. The selection is not cleared here;
 * callers empty it with clearSelection before a new slideshow.
 */
package com.elvatra.video.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.MyApplication;

import app.gallery.adapter.ChangeListener;
import app.gallery.adapter.FolderAdapter;
import app.gallery.adapter.FolderImageAdapter;
import app.gallery.adapter.ImageSelectionAdapter;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Picks the slideshow images: the device's picture folders, the chosen folder's images (a tap adds
 * one) and the selection strip (delete). Done opens ImageEditActivity, or, when opened from the
 * preview, returns RESULT_OK to it.
 */
public class ImageSelectionActivity extends AppCompatActivity {

    /**
     * This is true when the activity is opened with extra_from_preview, and then Done returns to
     * the caller instead of opening the editor.
     */
    public boolean isEditMode;
    public MyApplication app;
    public FolderAdapter folderAdapter;
    public FolderImageAdapter folderImageAdapter;
    public ImageSelectionAdapter selectionAdapter;
    public RecyclerView selectedList;

    /** Empties the selection and forgets the lowest changed position. */
    public static void clearSelection() {
        // It is static so the launcher can clear the selection before this activity exists.
        MyApplication.instance.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        app = MyApplication.instance;
        isEditMode = getIntent().getBooleanExtra("extra_from_preview", false);
        setSupportActionBar((Toolbar) findViewById(R.id.mainTool1));
        getSupportActionBar().setTitle(R.string.str_select_images);
        // The splash scans only when the permissions were granted before it started.
        if (app.imagesByFolder.isEmpty()) {
            app.onPermissionsGranted();
        }

        folderAdapter = new FolderAdapter(this);
        folderImageAdapter = new FolderImageAdapter(this);
        selectionAdapter = new ImageSelectionAdapter(this);
        folderAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onChanged() {
                folderImageAdapter.notifyDataSetChanged();
            }
        };
        folderImageAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onChanged() {
                selectionAdapter.notifyDataSetChanged();
                // Scrolls the strip to its last entry so the image just added is visible.
                selectedList.scrollToPosition(app.selectedImages.size() - 1);
            }
        };
        selectionAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onChanged() {
                folderImageAdapter.notifyDataSetChanged();
            }
        };

        RecyclerView folderList = (RecyclerView) findViewById(R.id.recycleFolders);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderList.setAdapter(folderAdapter);
        RecyclerView imageList = (RecyclerView) findViewById(R.id.recycleFolderImages);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setAdapter(folderImageAdapter);
        // selectedList is a field because the grid's listener scrolls it, and it is assigned here
        // before any tap can reach that listener.
        selectedList = (RecyclerView) findViewById(R.id.recycleSelected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed in the editor or the preview meanwhile.
        folderImageAdapter.notifyDataSetChanged();
        selectionAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_item, menu);
        // The shared menu is reused without its clear item.
        menu.removeItem(R.id.menu_clear);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // With fewer than three images a toast is shown and nothing opens; two selected images
            // are not enough.
            if (app.selectedImages.size() < 3) {
                Toast.makeText(this, R.string.str_select_min_images, Toast.LENGTH_SHORT).show();
            } else if (isEditMode) {
                setResult(RESULT_OK);
                finish();
            } else {
                // This activity is not finished, so Back from the editor returns here with the
                // selection kept and refreshed by onResume.
                startActivity(new Intent(this, ImageEditActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
