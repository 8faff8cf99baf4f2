/*
 * Shows the shared selected images in order, each with a 1-based index and a delete button. The
 * item count follows the shared list directly. swapItems reorders that list in place and reports
 * the move, so a drag changes the order that every reader of selectedImages sees. Delete buttons
 * hide in rows bound while two or fewer images remain.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.MyApplication;

import java.util.Collections;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
    public final com.bumptech.glide.RequestManager glide;
    public final LayoutInflater inflater;
    public final MyApplication app = MyApplication.instance;
    public ChangeListener<Object> listener;

    public SelectedImageAdapter(Context context) {
        super();
        inflater=LayoutInflater.from(context);
        glide = com.bumptech.glide.Glide.with(context);
    }


    @Override
    public int getItemCount() {
        return this.app.selectedImages.size();
    }

    @NonNull
    @Override
    public SelectedImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(convertView);
        // Rows here are always visible, unlike the padded grid of ImageSelectionAdapter.
        convertView.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectedImageViewHolder holder, final int position) {
        holder.itemView.setVisibility(View.VISIBLE);
        final ImageItem image;
        // A position beyond the list binds a new empty ImageItem instead of throwing.
        if (app.selectedImages.size() <= position) {
            image = new ImageItem();
        } else {
            image = app.selectedImages.get(position);
        }
        glide.load(image.imagePath).into(holder.thumb);
        // With 3 images every row shows its button; rows bound while 2 or fewer remain hide it.
        if (getItemCount() <= 2) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Labels count from 1, so position 0 shows "1".
        holder.indexText.setText(String.valueOf(position + 1));
        // The listener reads the row's position when tapped, so a row moved by a drag since this
        // bind removes its own image.
        holder.deleteButton.setOnClickListener(new RemoveSelectedImageClickListener(this, holder, image));
    }

    /**
     * Swaps the two entries in the shared list, then reports a move so the view animates without a
     * rebind. Swapping 1 and 2 of [A, B, C] gives [A, C, B]. The method is synchronized on the
     * adapter, so two swaps cannot interleave.
     */
    public final synchronized void swapItems(int fromPosition, int toPosition) {
        Collections.swap(this.app.selectedImages, fromPosition, toPosition);
       notifyItemMoved(fromPosition, toPosition);
    }

    public final class SelectedImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumb;

        public final ImageView deleteButton;

        public final TextView indexText;

        public final View itemView;

        public SelectedImageViewHolder(View itemView) {

            super(itemView);
            this.itemView = itemView;
            this.indexText = (TextView) itemView.findViewById(R.id.selectIndex);
            // Binding sets the index label's text; the label is shown from the start.
            this.indexText.setVisibility(View.VISIBLE);
            this.thumb = (ImageView) itemView.findViewById(R.id.imgThumb1);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
        }
    }
}
