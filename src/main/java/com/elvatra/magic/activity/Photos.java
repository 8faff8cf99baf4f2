/*
 * Picks one photo through three linked lists that all read the selection kept in MyApplication: a
 * horizontal album strip, a three-column grid of the chosen album's photos, and a strip showing
 * the pick. Each adapter's listener refreshes another list. An album tap redraws the grid, a photo
 * tap redraws the pick strip, and a removal from the strip redraws the grid so its marks follow.
 * The app-wide image scan runs here when it has not run yet, and the selection is reset on every
 * create. Done returns the first selected image's path under "imgUrl" with RESULT_OK.
 */
package com.elvatra.magic.activity;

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

import photo.album.adapters.AlbumListAdapter;
import photo.album.adapters.ChangeListener;
import photo.album.adapters.ImageStripAdapter;
import photo.album.adapters.PhotoGridAdapter;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Picks one photo from the device's albums for a template slot: the albums, the chosen album's
 * photos (a tap picks one) and the pick (remove). Done returns its path as "imgUrl".
 */
public class Photos extends AppCompatActivity {

    /**
     * Read by the strip adapters; this picker never edits a list, so it stays false.
     */
    public static boolean editMode;
    /**
     * The application singleton; the selection and the folder scan live there and outlive this
     * activity.
     */
    public MyApplication app;
    public AlbumListAdapter albumAdapter;
    public PhotoGridAdapter photoAdapter;
    public ImageStripAdapter pickedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        app = MyApplication.instance;
        setSupportActionBar((Toolbar) findViewById(R.id.mainTool1));
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setTitle(R.string.str_select_photo);
        // The splash scans only when the permissions were granted before it started.
        if (app.imagesByFolder.isEmpty()) {
            app.onPermissionsGranted();
        }
        // A pick is refused while one is selected, so each slot starts with none.
        app.reset();

        albumAdapter = new AlbumListAdapter(this);
        photoAdapter = new PhotoGridAdapter(this);
        pickedAdapter = new ImageStripAdapter(this);
        albumAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onDataChanged() {
                photoAdapter.notifyDataSetChanged();
            }
        };
        photoAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onDataChanged() {
                pickedAdapter.notifyDataSetChanged();
            }
        };
        pickedAdapter.listener = new ChangeListener<Object>() {
            @Override
            public void onDataChanged() {
                photoAdapter.notifyDataSetChanged();
            }
        };

        RecyclerView albumList = (RecyclerView) findViewById(R.id.recycleAlbums);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumList.setAdapter(albumAdapter);
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.recyclePhotoGrid);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoGrid.setAdapter(photoAdapter);
        RecyclerView pickedList = (RecyclerView) findViewById(R.id.recyclePicked);
        pickedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedList.setAdapter(pickedAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_item, menu);
        // The shared album_item menu is reused without its clear item.
        menu.removeItem(R.id.menu_clear);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // With an empty selection the picker stays open and shows a toast.
            if (app.selectedImages.isEmpty()) {
                Toast.makeText(this, R.string.str_no_photo_selected, Toast.LENGTH_SHORT).show();
            } else {
                // Only the first entry is returned, even when more are selected.
                setResult(RESULT_OK, new Intent().putExtra("imgUrl", app.selectedImages.get(0).imagePath));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
