/*
 * Offers the same five overlay drawables as checkable thumbnails for the preview activity, sharing
 * selectedOverlay with the other overlay list. Binding checks the row whose resource id matches
 * the stored selection and remembers it in selectedPosition. RectOverlayClickListener shows a
 * tapped overlay in the main frame, records its id, redraws the old and new rows, and saves the
 * drawable to the overlay file.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.PreviewNoUse;
import com.elvatra.video.MyApplication;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class RectOverlayAdapter extends RecyclerView.Adapter<RectOverlayAdapter.RectOverlayViewHolder> {
    public final MyApplication app;
    public final LayoutInflater inflater;


    public final PreviewNoUse activity;

    /**
     * Binding the checked row sets it, so the next click redraws the row that shows the stored
     * selection.
     */
    public int selectedPosition = 0;

    public RectOverlayAdapter(PreviewNoUse activity) {
        super();
        this.activity = activity;
        app = MyApplication.instance;
        inflater=LayoutInflater.from(activity);
        com.bumptech.glide.Glide.with(activity);
    }


    /**
     * Positions index this array directly, and getItemCount returns its length.
     */
    public final int[] overlays = new int[]{
            R.drawable.overlay1,
            R.drawable.overlay2,
            R.drawable.overlay3,
            R.drawable.overlay4,
            R.drawable.overlay5
    };


   @NonNull
   @Override
    public RectOverlayAdapter.RectOverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                       int viewType) {
        View convertView = inflater.inflate(R.layout.movie_theme_animation_items, parent, false);
        return new RectOverlayAdapter.RectOverlayViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RectOverlayViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // The position stays below 5, because the item count is the array length.
        int overlayRes = overlays[position];

       ImageView thumb = holder.thumb;
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide bound to the application context does not follow the activity's lifecycle for this
        // request.
        com.bumptech.glide.Glide.with(app).
                load(overlayRes).into(thumb);
        boolean selected=false;
        // The comparison uses resource ids, so the checkbox reflects the shared selection.
        if(overlayRes ==activity.app.selectedOverlay){
            selected=true;
            // Records the matched row. When nothing matches, selectedPosition keeps its last
            // value, 0 at first, so the next click redraws that row as well.
            selectedPosition=position;
        }
        holder.checkBox.setChecked(selected);

        // A fresh listener per bind carries this row's id and position.
        RectOverlayClickListener clickListener = new RectOverlayClickListener(this, overlayRes,position);
        holder.selectView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return overlays.length;
    }


    public final class RectOverlayViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;

        public final ImageView thumb;

        public final View itemView;
        public final View selectView;

        public RectOverlayViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.chk2);
            this.thumb = (ImageView) itemView.findViewById(R.id.imgThumb1);
            TextView themeName = (TextView) itemView.findViewById(R.id.tvThemeName);
            this.selectView = itemView.findViewById(R.id.myView3);
            this.itemView = itemView;
        }
    }

}
