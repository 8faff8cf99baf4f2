/*
 * Shows the application's selected images as a strip, each with a remove button. The count and the
 * cell type are read from app.selectedImages on every call, so a full redraw always reflects the
 * shared list. While showAllItems is false, invisible placeholder cells pad the end. Each real
 * cell gets a RemoveImageClickListener that removes its position and redraws through this adapter.
 */
package photo.album.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elvatra.magic.activity.Photos;
import com.elvatra.video.MyApplication;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class ImageStripAdapter extends RecyclerView.Adapter<ImageStripAdapter.ImageStripHolder> {
    public final RequestManager glide;
    public final Activity activity;
    public final MyApplication app;
    public final LayoutInflater inflater;
    public ChangeListener<Object> listener;
    /**
     * When true, no placeholders are added and every position counts as a real image; it starts
     * false.
     */
    public boolean showAllItems;

    public ImageStripAdapter(Activity activity) {
        this.showAllItems = false;
        this.activity = activity;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity.getApplicationContext());
    }

    @Override
    public final int getItemCount() {
        // With 5 images and showAllItems false this reports 25 items, with positions 5 to 24 as
        // placeholders.
        int size = this.app.selectedImages.size();
        // unless all items are shown, 20 invisible placeholder cells follow the images
        return this.showAllItems ? size : size + 20;
    }

    @Override
    public final int getItemViewType(int position) {
        // 1 marks a placeholder cell, 0 a real image
        return (this.showAllItems || position < this.app.selectedImages.size()) ? 0 : 1;
    }

    @Override
    public final ImageStripHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All cells share one layout; placeholders differ only in visibility, and INVISIBLE still
        // takes up space in the strip.
        View itemView = inflater.inflate(R.layout.item_album, parent, false);
        ImageStripHolder holder = new ImageStripHolder(itemView);
        int itemViewType = getItemViewType(viewType);
        if (itemViewType == 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ImageStripHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = getItemViewType(position);
        View rootView = holder.rootView;

        // Visibility is set again on every bind because a recycled holder may move between
        // placeholder and real positions.
        if (viewType == 1) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            ImageItem image;

            // A position past the list end is bound to a blank ImageItem instead of being indexed
            // out of range.
            if (this.app.selectedImages.size() <= position) {
                image = new ImageItem();
            } else {
                image = this.app.selectedImages.get(position);
            }
            String path = image.imagePath;
            this.glide.load(path).into(holder.patchImage);
            // in edit mode at least 3 images must remain, so the remove button is hidden
            boolean hideRemove = (this.app.selectedImages.size() <= 3) && Photos.editMode;
            ImageView close = holder.removeImage;
            if (hideRemove) {
                close.setVisibility(View.GONE);
            } else {
                close.setVisibility(View.VISIBLE);
            }
            // The captured position stays valid only until the next full redraw, which the
            // listener itself triggers after removing.
            close.setOnClickListener(new RemoveImageClickListener(this, image,position));

        }
    }

    public final class ImageStripHolder extends RecyclerView.ViewHolder {
        public final ImageView patchImage;
        public final ImageView removeImage;
        public final View overlayView;
        public final View rootView;

        public ImageStripHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.patchImage = rootView.findViewById(R.id.imgPatch1);
            this.removeImage = rootView.findViewById(R.id.removePic);
            this.overlayView = rootView.findViewById(R.id.mViews1);
        }
    }
}
