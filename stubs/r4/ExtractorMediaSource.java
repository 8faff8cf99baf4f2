/* Stand-in for ExoPlayer 2's ExtractorMediaSource: the media's Uri and how it would be fetched. */
package r4;

import android.net.Uri;
import android.os.Handler;

import a4.DefaultExtractorsFactory;
import f5.DefaultDataSourceFactory;

public class ExtractorMediaSource implements MediaSource {
    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Handler eventHandler) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
