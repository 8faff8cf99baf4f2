/*
 * Binds a list of VideoItem entries to rows inflated from item_video_album. Glide loads each row's
 * thumbnail from the video's file path, the title is shown as stored, and the duration goes
 * through FileUtils.formatDuration. The adapter holds the caller's list itself rather than a copy,
 * so the activity must notify the adapter after changing that list. A tap on a row starts
 * VideoPlayActivity with the row's path.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvatra.video.Activity.VideoAlbumActivity;
import com.elvatra.video.Activity.VideoPlayActivity;

import java.util.ArrayList;

import model.VideoItem;
import photo.slideshow.video.status.maker.dreamApps.R;
import utils.FileUtils;

/**
 * Rows of the saved videos (thumbnail, title, duration); a tap plays the video in
 * VideoPlayActivity.
 */
public final class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoViewHolder> {
    public final VideoAlbumActivity activity;
    public final ArrayList<VideoItem> videos;

    /**
     * Both references are stored as given, and getItemCount follows the size of the activity's own
     * list.
     */
    public VideoAlbumAdapter(VideoAlbumActivity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        final VideoItem video = videos.get(position);
        // Glide is tied to the activity's lifecycle, and the video file path itself is the image
        // source for the thumbnail.
        Glide.with(activity).load(video.path).into(holder.thumb);
        holder.title.setText(video.title);
        // video.duration is cast to int before formatting.
        holder.duration.setText(FileUtils.formatDuration((int) video.duration));
        // A new listener is set on every bind, so a recycled row always opens the video it shows
        // now; video is final so the listener can use it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VideoPlayActivity reads the file path from EXTRA_TEXT.
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, video.path);
                activity.startActivity(intent);
            }
        });
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView title;
        public final TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder, not on every bind.
            thumb = (ImageView) itemView.findViewById(R.id.imgVideoThumb);
            title = (TextView) itemView.findViewById(R.id.txtVideoTitle);
            duration = (TextView) itemView.findViewById(R.id.txtVideoDuration);
        }
    }
}
