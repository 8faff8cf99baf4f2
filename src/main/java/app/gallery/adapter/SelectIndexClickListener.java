package app.gallery.adapter;

import android.view.View;

import com.elvatra.video.MyApplication;

import model.ImageItem;

public final class SelectIndexClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public SelectIndexClickListener(SelectedImageAdapter adapter, int position, ImageItem image) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MyApplication app= adapter.app;
        app.minChangedPosition =  Math.min(adapter.app.minChangedPosition, Math.max(0, this.position - 1));
        MyApplication.imagesChanged = true;
        adapter.app.removeSelectedImage(position);
        ChangeListener<Object> listener = adapter.listener;
        if (listener != null) {
            listener.onChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
