/*
 * Lists image paths for the Maker1 slots. Each non-empty path is decoded into a bitmap during
 * bind, and the image is hidden for empty slots. Every row, empty or not, gets an
 * OpenPhotosClickListener with its position, so a tap opens the photo picker for that slot. The
 * list passed to the constructor is kept by reference, so the caller's changes show once the
 * adapter is notified.
 */
package photo.album.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.magic.activity.Maker1;

import java.util.ArrayList;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {
    public final Context context;
    /**
     * The constructor replaces this empty list with its argument; a null argument makes
     * getItemCount report 0.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public SelectedImageAdapter(Maker1 context, ArrayList imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public final int getItemCount() {
        if (imagePaths != null) {
            return imagePaths.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(SelectedImageHolder selectedImageHolder, int position) {
        // an empty path marks a slot without a chosen image
        if (!this.imagePaths.get(position).equals("")) {
            // decodeFile with default options loads the full-size image on each bind; if the file
            // cannot be decoded it returns null and the view stays visible but blank.
            selectedImageHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePaths.get(position), new BitmapFactory.Options()));
            selectedImageHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            selectedImageHolder.imageView.setVisibility(View.GONE);
        }
        selectedImageHolder.itemView.setOnClickListener(new OpenPhotosClickListener(this, position));
    }

    @Override
    public final SelectedImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectedImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album3, viewGroup, false));
    }

    public final class SelectedImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final FrameLayout replaceFrame;

        public SelectedImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.selectPic1);
            this.replaceFrame = (FrameLayout) view.findViewById(R.id.replaceFrame1);
            TextView addMorePic = (TextView) view.findViewById(R.id.addMorePic);
            ImageView magicImage = (ImageView) view.findViewById(R.id.imgPicMagic1);
        }
    }
}
