/*
 * Binds the album list. The constructor copies the album keys once, sorts them and selects the
 * first. Each bound row shows that album's first image and name and gets an AlbumClickListener.
 * Selection lives in the shared application object: a click changes app.selectedFolder, and a full
 * redraw recomputes every checkbox from it. Albums added to the map after construction never
 * appear, because rows index the copied key list.
 */
package photo.album.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elvatra.video.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Lists the keys of the application's album map, sorted ignoring case. The checked row is the one
 * whose key equals app.selectedFolder.
 */
public final class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListHolder> {

    public final MyApplication app = MyApplication.instance;
    public final ArrayList<String> albumNames;
    public final LayoutInflater inflater;
    public final RequestManager glide;
    public ChangeListener<Object> listener;

    public AlbumListAdapter(Activity activity) {
        this.albumNames = new ArrayList<>(app.imagesByFolder.keySet());
        this.glide = Glide.with(activity.getApplicationContext());
        Collections.sort(albumNames, new AlbumNameComparator());
        // the first album in alphabetical order starts as the selected one; a device without
        // pictures has none
        if (!albumNames.isEmpty()) {
            app.selectedFolder = albumNames.get(0);
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final AlbumListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_album2, parent, false);
        return new AlbumListHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull AlbumListHolder holder, int position) {
        String key = albumNames.get(position);
        // get(0) requires every album to hold at least one image; that first image is the cover
        // and supplies the name shown.
        ImageItem cover = app.getImagesByFolder(key).get(0);
        holder.nameText.setSelected(true);
        holder.nameText.setText(cover.folderName);

        glide.load(cover.imagePath).into(holder.imageView);
        // This is recomputed on every bind, so the checkbox follows app.selectedFolder and not any
        // state kept in a recycled holder.
        boolean isChecked = key.equals(app.selectedFolder);
        holder.checkBox.setChecked(isChecked);
        // A new listener per bind captures this row's key; the cover item is passed in but not
        // kept by the listener.
        AlbumClickListener clickListener = new AlbumClickListener(this, key, cover);
        holder.overlayView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return albumNames.size();
    }

    public final class AlbumListHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final CheckBox checkBox;
        public final ImageView imageView;
        public final View rootView;
        public final View overlayView;

        public AlbumListHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            checkBox = rootView.findViewById(R.id.checkBox1);
            imageView = rootView.findViewById(R.id.imgPic);
            nameText = rootView.findViewById(R.id.folderName1);
            overlayView = rootView.findViewById(R.id.mViews1);
        }
    }

    public final class AlbumNameComparator implements Comparator<String> {
        @Override
        public final int compare(@NonNull String left, @NonNull String right) {
            // Ignoring case puts "camera" before "Download", where plain compareTo would sort the
            // uppercase name first.
            return left.compareToIgnoreCase(right);
        }
    }
}
