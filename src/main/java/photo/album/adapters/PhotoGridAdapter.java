package photo.album.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elvatra.video.MyApplication;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Grid of the images in app.selectedFolder. Changing that album and then notifying the adapter
 * switches what the grid shows.
 */
public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoGridHolder> {
    public final RequestManager glide;
    public final MyApplication app = MyApplication.instance;
    public final LayoutInflater inflater;
    public ChangeListener<Object> listener;

    public PhotoGridAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity.getApplicationContext());
    }

    @Override
    public final PhotoGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_album1, parent, false);
        return new PhotoGridHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull PhotoGridHolder holder, int position) {
        String album = app.selectedFolder;
        // Positions index the current album's images. getItemCount and onBindViewHolder must see
        // the same selectedFolder, or the position may fall outside the list.
        ImageItem image = app.getImagesByFolder(album).get(position);
        holder.nameText.setSelected(true);
        int selected = image.selectedCount;
        // the badge shows how often the image was picked, empty if never
        holder.nameText.setText(selected == 0 ? "" : String.valueOf(selected));
        glide.load(image.imagePath).into(holder.imageView);
        // The listener keeps this bind's holder and position. The holder's drawable is checked
        // only when the cell is clicked.
        PhotoSelectListener selectListener = new PhotoSelectListener(this, holder, image, position);
        holder.overlayView.setOnClickListener(selectListener);
    }

    @Override
    public final int getItemCount() {
        // The count follows app.selectedFolder at the moment of the call.
        return app.getImagesByFolder(app.selectedFolder).size();
    }

    public final class PhotoGridHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView imageView;
        public final View rootView;
        public final View overlayView;

        public PhotoGridHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.imageView = rootView.findViewById(R.id.imgPic);
            this.nameText = rootView.findViewById(R.id.folderName1);
            this.overlayView = rootView.findViewById(R.id.mViews1);
        }
    }
}
