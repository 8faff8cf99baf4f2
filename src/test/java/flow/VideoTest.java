/*
 * Covers the album of saved videos and the player screen. Each test works on VideoEffect_1.mp4 in
 * the saver's video directory, made on demand with the ffmpeg command line. The tests check how
 * the album switches between its list and its empty view, and how a row opens the player with the
 * file's path. They also check that the player's share buttons build chooser intents whose stream
 * points back at the same file.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.video.Activity.VideoAlbumActivity;
import com.elvatra.video.Activity.VideoPlayActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photo.slideshow.video.status.maker.dreamApps.R;
import testsupport.TestHost;
import utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private File video;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // Only a path at this point; makeVideo writes the file and albumListsSavedVideos deletes
        // it again.
        video = new File(FileUtils.videoDir, "VideoEffect_1.mp4");
    }

    /** A one-second mp4 made by ffmpeg where the saver puts its videos. */
    private void makeVideo() throws Exception {
        // The video directory may not exist yet in the test storage.
        video.getParentFile().mkdirs();
        // The lavfi color source makes 1 s of a plain red 64x64 picture. yuv420p gives a widely
        // readable pixel format, and -y overwrites any older file.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).start();
        // Reading the merged output to its end keeps the process from blocking on a full pipe
        // before waitFor.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
    }

    private RecyclerView album() {
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        // Lets the album's queued loading finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = album.findViewById(R.id.recycle_album);
        View empty = album.findViewById(R.id.lin_empty);
        // Exactly one of the empty view and the list is visible, depending on whether the adapter
        // has items.
        boolean none = list.getAdapter().getItemCount() == 0;
        assertEquals(none ? View.VISIBLE : View.GONE, empty.getVisibility());
        assertEquals(none ? View.GONE : View.VISIBLE, list.getVisibility());
        return list;
    }

    @Test
    public void albumListsSavedVideos() throws Exception {
        // Before any video exists, the album shows its empty view.
        assertEquals(0, album().getAdapter().getItemCount());
        makeVideo();
        RecyclerView list = album();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The title is the file name without its .mp4 extension.
        assertEquals("VideoEffect_1", ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString());
        row.performClick();
        // The list's context is the album activity, whose shadow records the launch.
        Intent play = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the absolute path in EXTRA_TEXT, the same extra the saver uses.
        assertEquals(video.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
        video.delete();
        // A fresh album opened after the file is deleted falls back to the empty view.
        RecyclerView none = album();
        assertEquals(0, none.getAdapter().getItemCount());
        shadowOf((Activity) none.getContext()).clickMenuItem(android.R.id.home);
        assertTrue(((Activity) none.getContext()).isFinishing());
    }

    /** The file a share intent's stream points at, read back from the media store. */
    private String streamPath(Intent chooser) {
        // A chooser wraps the real share intent in EXTRA_INTENT; that intent's EXTRA_STREAM URI is
        // what gets looked up.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The _data column of the media store row holds the file path; try-with-resources closes
        // the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void playShowsDoneDialogAndShares() throws Exception {
        makeVideo();
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // Opening the player with a path shows a done dialog at once.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Save Video Path : " + video.getAbsolutePath(),
                ((TextView) done.findViewById(R.id.txtWaiting)).getText().toString());
        done.findViewById(R.id.btnWaiting).performClick();
        assertFalse(done.isShowing());

        play.findViewById(R.id.shareAll).performClick();
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(video.getAbsolutePath(), streamPath(chooser));

        play.findViewById(R.id.shareWhatsapp).performClick();
        // Without the target package installed, nothing starts and a toast is shown instead.
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers the package with Robolectric's package manager so the second tap finds it.
        shadowOf(play.getPackageManager()).installPackage(whatsapp);
        play.findViewById(R.id.shareWhatsapp).performClick();
        chooser = shadowOf(play).getNextStartedActivity();
        // The inner share intent targets that package, and its stream again resolves to the video.
        assertEquals("com.whatsapp", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());
        assertEquals(video.getAbsolutePath(), streamPath(chooser));

        shadowOf(play).clickMenuItem(android.R.id.home);
        // Home leads back to the album and finishes the player.
        assertEquals(VideoAlbumActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertTrue(play.isFinishing());
    }
}
