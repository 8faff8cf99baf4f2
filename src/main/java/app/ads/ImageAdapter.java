/*
 * Shows the app list held in ExitAppsData in a RecyclerView. onCreateViewHolder inflates an
 * item_ads row, and onBindViewHolder loads that position's icon URL through Glide and sets the
 * name. It also attaches a PlayStoreClickListener holding the position. The row count comes from
 * appNames alone, so iconUrls and packageNames need at least that many entries or binding and
 * clicks fail with an index error.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import exitads.ExitAppsData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import photo.slideshow.video.status.maker.dreamApps.ExitAct;
import photo.slideshow.video.status.maker.dreamApps.R;

/**
 * Lists entries from ExitAppsData. One index reads appNames, iconUrls and packageNames, so the three
 * lists must line up by position.
 */
public final class ImageAdapter extends RecyclerView.Adapter {

    /**
     * The ExitAct given to the constructor; it is the Glide context and the activity the click
     * listener starts intents from.
     */
    public final Activity activity;

    public ImageAdapter(final ExitAct exitAct) { activity = exitAct; }

    @Override
    public final void onBindViewHolder(
            final RecyclerView.ViewHolder baseViewHolder,
            @SuppressLint({"RecyclerView"}) final int position
    ) {

        final ItemViewHolder holder = (ItemViewHolder) baseViewHolder;

            // Glide shows btn_loader until the icon at this position has loaded into the row.
            final RequestBuilder request = Glide.with(
                    activity
            ).load(ExitAppsData.iconUrls.get(position)).placeholder(R.drawable.btn_loader);

            request.into(holder.image);
            final CharSequence appName = ExitAppsData.appNames.get(position);
            holder.title.setText(appName);


        // A new listener is made on each bind, so a recycled row always carries the position it
        // was last bound to.
        final PlayStoreClickListener listener = new PlayStoreClickListener(this, position);
        holder.cardView.setOnClickListener(listener);
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);

        return new ItemViewHolder(itemView);
    }


    @Override
    public final int getItemCount() { return ExitAppsData.appNames.size(); }


    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;
        public final RelativeLayout cardView;

        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        public ItemViewHolder(final View itemView) {

            super(itemView);
            cardView = itemView.findViewById(R.id.cardview123);
            image = itemView.findViewById(R.id.imgIco1s);
            title = itemView.findViewById(R.id.textview1s);
        }
    }


}
