/*
 * Shows the images of the shared selected folder as a grid, each with a count of how often it has
 * been picked. The item count and the rows both look up the selected folder on every call, so
 * changing the folder needs only a data-set notification. A tap goes to AddImageClickListener,
 * which appends the image to the shared selection and redraws the row. The row's count label then
 * shows the new selectedCount.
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

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class FolderImageAdapter extends RecyclerView.Adapter<FolderImageAdapter.FolderImageViewHolder> {
    public final com.bumptech.glide.RequestManager glide;
    public final LayoutInflater inflater;

    public final MyApplication app = MyApplication.instance;
    public ChangeListener<Object> listener;

    public FolderImageAdapter(Context context) {
        super();
        inflater=LayoutInflater.from(context);
        glide = com.bumptech.glide.Glide.with(context);
    }

    @Override
    public int getItemCount() {
        return app.getImagesByFolder(app.selectedFolder).size();
    }

    @NonNull
    @Override
    public FolderImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.items_by_folder, parent, false);
        return new FolderImageViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final FolderImageViewHolder holder, final int position) {
        // The position indexes the same list that getItemCount measured, so the two agree as long
        // as the selected folder does not change between the calls.
        final ImageItem image = app.getImagesByFolder(app.selectedFolder).get(position);
        holder.countText.setSelected(true);
        int count = image.selectedCount;
        // Zero shows an empty label: counts 0, 1 and 3 show "", "1" and "3".
        holder.countText.setText(count == 0 ? "" : String.valueOf(count));
        glide.load(image.imagePath).into(holder.thumb);

        // The holder is passed so the listener can check whether this thumbnail loaded before
        // adding it.
        AddImageClickListener listener = new AddImageClickListener(this, holder, image, position);
        holder.selectView.setOnClickListener(listener);
    }

    public final class FolderImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumb;
        public final TextView countText;
        public final View selectView;

        public final View itemView;

        public FolderImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumb = (ImageView) itemView.findViewById(R.id.pimPic2);
            this.countText = (TextView) itemView.findViewById(R.id.txtc2);
            this.selectView = itemView.findViewById(R.id.myView3);
        }
    }
}
