/*
 * Handles a tap on one slot of the Maker1 list. It reads that slot's target width and height from
 * the activity's config JSON, stores the slot index, and opens Photos for a result with request
 * code 102.
 */
package photo.album.adapters;

import android.content.Intent;
import android.view.View;

import com.elvatra.magic.activity.Maker1;
import com.elvatra.magic.activity.Photos;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenPhotosClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public OpenPhotosClickListener(SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the adapter's context to be a Maker1.
        Maker1 activity = (Maker1) adapter.context;
        try {
            JSONObject imageInfo = activity.config.getJSONArray("images").getJSONObject(position);
            activity.app.targetWidth = Integer.valueOf(imageInfo.getString("w"));
            activity.app.targetHeight = Integer.valueOf(imageInfo.getString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Maker1.selectedIndex = position;
        activity.startActivityForResult(new Intent(activity, Photos.class), 102);
        activity.firstEmptyIndex = null;
    }
}
