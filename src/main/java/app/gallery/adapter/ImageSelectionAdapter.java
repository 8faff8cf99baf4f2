/*
 * Shows the shared list of selected images as a grid with a delete button on each item, driven by
 * the owning activity. Unless showAll is set, 20 placeholder slots follow the real items as view
 * type 1 and stay invisible. In the activity's edit mode, three or fewer selected images hide
 * every delete button. DeleteImageClickListener removes an item, warns at that limit and rebinds
 * everything.
 */
package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.ImageSelectionActivity;
import com.elvatra.video.MyApplication;

import java.util.ArrayList;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.ImageSelectionViewHolder> {
    public final com.bumptech.glide.RequestManager glide;
    public final LayoutInflater inflater;

    public final MyApplication app;
    /**
     * False by default, so the grid starts with the invisible padding slots.
     */
    public boolean showAll = false;
    public final ImageSelectionActivity activity;
    public ChangeListener<Object> listener;

    public ImageSelectionAdapter(ImageSelectionActivity activity) {
        super();
        this.activity = activity;
        app = MyApplication.instance;
        inflater=LayoutInflater.from(activity);
        glide = com.bumptech.glide.Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageItem> images = app.selectedImages;
        // Unless showAll is set, 20 extra invisible slots follow the selected images.
        return showAll ? images.size() : images.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a padding slot: with 5 selected and showAll false, positions 5 to 24 are
        // type 1.
        return !showAll && position >= app.selectedImages.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public ImageSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.grid_selected_item, parent, false);
        ImageSelectionViewHolder holder = new ImageSelectionViewHolder(convertView);
        if (getItemViewType(viewType) == 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectionViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Padding slots load no image and get no delete listener.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final ImageItem image;
            if (app.selectedImages.size() <= position) {
                image = new ImageItem();
            } else {
                image = app.selectedImages.get(position);
            }
            glide.load(image.imagePath).into(holder.thumb);
            // With 4 images in edit mode the buttons show. After one delete leaves 3, the full
            // rebind hides them all, so these buttons cannot take edit mode below three images.
            boolean hideDelete = app.selectedImages.size() <= 3 && activity.isEditMode;
            if (hideDelete) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The listener keeps this bind's position, which stays current because every delete
            // ends in a full rebind.
            holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, image, position));

        }
    }

    public final class ImageSelectionViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumb;

        public final ImageView deleteButton;
        public final View itemView;
        public final View selectView;

        public ImageSelectionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumb = (ImageView) itemView.findViewById(R.id.imgThumb1);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
            this.selectView = itemView.findViewById(R.id.myView3);
        }
    }
}
