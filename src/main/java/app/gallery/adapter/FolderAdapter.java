/*
 * Lists image folders from the shared folder map as rows, each with a cover thumbnail, a name and
 * a checkbox. The constructor sorts the folder names and makes the first one the shared selected
 * folder. A row tap through FolderClickListener stores a new selected folder and rebinds all rows,
 * and each row's checkbox compares against that shared value. The folder image grid reads the same
 * selected folder.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.ImageItem;
import photo.slideshow.video.status.maker.dreamApps.R;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copy of the map's keys taken at construction, so folders added to the map later do not
     * appear here.
     */
    public final ArrayList<String> folderNames;
    public LayoutInflater inflater;
    public com.bumptech.glide.RequestManager glide;
    public final MyApplication app = MyApplication.instance;
    public ChangeListener<Object> listener;

    public FolderAdapter(Context context) {
        this.folderNames = new ArrayList<>(this.app.imagesByFolder.keySet());
        try {
            this.glide = com.bumptech.glide.Glide.with(context);
            Collections.sort(this.folderNames, new CaseInsensitiveComparator());
            // Sorting first makes the initial selection the alphabetically first folder, ignoring
            // case: "camera" comes before "Downloads".
            this.app.selectedFolder = this.folderNames.get(0);
            // With no folders, get(0) above throws, this line is skipped and the catch only logs.
            // getItemCount is then 0, so onCreateViewHolder never runs without an inflater.
            this.inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final int getItemCount() {
        return this.folderNames.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.items, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        String folderName = this.folderNames.get(position);
        // The folder's first image serves as the cover and supplies the shown name, so each folder
        // key needs at least one image.
        ImageItem placeholderImage = app.getImagesByFolder(folderName).get(0);
        TextView textView = holder.nameText;
        textView.setSelected(true);
        textView.setText(placeholderImage.folderName);
        this.glide.load(placeholderImage.imagePath).into(holder.thumb);
        // Only the row whose name equals the shared selected folder is checked.
        boolean isSelected = folderName.equals(app.selectedFolder);
        holder.checkBox.setChecked(isSelected);
        FolderClickListener listener = new FolderClickListener(this, folderName, placeholderImage);
        holder.selectView.setOnClickListener(listener);
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView thumb;
        public final TextView nameText;
        public final View selectView;
        public final View itemView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.checkBox = (CheckBox) itemView.findViewById(R.id.chk2);
            this.thumb = (ImageView) itemView.findViewById(R.id.pimPic2);
            this.nameText = (TextView) itemView.findViewById(R.id.txtc2);
            this.selectView = itemView.findViewById(R.id.myView3);
        }
    }

    public final class CaseInsensitiveComparator implements Comparator<String> {
        @Override
        public final int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    }
}
