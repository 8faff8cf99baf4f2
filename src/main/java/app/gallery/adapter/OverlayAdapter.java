/*
 * Lists five overlay drawables as checkable thumbnails for the preview activity. The shared
 * selectedOverlay holds a drawable resource id, and binding checks the row whose id matches and
 * records it in selectedPosition. OverlayClickListener then shows the tapped overlay in the
 * activity's main frame, stores its id, redraws the old and new rows and writes the overlay to a
 * file.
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

public final class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    public final MyApplication app ;
    public final LayoutInflater inflater;
    public final PreviewNoUse activity;

    /**
     * Binding the checked row sets it, so the next click redraws the row that shows the stored
     * selection.
     */
    public int selectedPosition = 0;

    public OverlayAdapter(PreviewNoUse activity) {
        super();
        this.activity = activity;
        app = MyApplication.instance;
        inflater=LayoutInflater.from(activity);
        com.bumptech.glide.Glide.with(activity);
    }


    /**
     * Row order follows this array, and positions index it directly, so getItemCount is its
     * length.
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
    public OverlayAdapter.OverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        View convertView = inflater.inflate(R.layout.movie_theme_animation_items, parent, false);
        return new OverlayAdapter.OverlayViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull OverlayViewHolder holder,
            @SuppressLint("RecyclerView") int position) {
        // The position is always below 5, because getItemCount returns the array length.
        int overlayRes = overlays[position];

       ImageView thumb = holder.thumb;
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading through the application context ties the request to the application rather than
        // to the activity's lifecycle.
        com.bumptech.glide.Glide.with(app).
                load(overlayRes).into(thumb);
        boolean selected=false;
        // This compares resource ids. When no entry matches, no row is checked and
        // selectedPosition keeps its last value, which is 0 at first.
        if(overlayRes ==activity.app.selectedOverlay){
            selected=true;
            selectedPosition=position;
        }
        holder.checkBox.setChecked(selected);

        // Each bind makes a new listener that holds this row's id and position.
        OverlayClickListener clickListener = new OverlayClickListener(this, overlayRes,position);
        holder.selectView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return overlays.length;
    }


    public final class OverlayViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;

        public final ImageView thumb;

        public final View itemView;
        public final View selectView;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.chk2);
            this.thumb = (ImageView) itemView.findViewById(R.id.imgThumb1);
            TextView themeName = (TextView) itemView.findViewById(R.id.tvThemeName);
            this.selectView = itemView.findViewById(R.id.myView3);
            this.itemView = itemView;
        }
    }

}
