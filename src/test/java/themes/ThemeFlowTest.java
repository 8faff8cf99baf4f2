/*
 * Walks the theme flows end to end against a local ThemeServer on port 8089, which serves the
 * catalog, theme archives, preview videos and the exit screen's app list. setUp empties storage
 * through TestHost.start, starts the server, and resets the static state of MyApplication,
 * FileUtils and Maker1, so each test begins like a fresh tap on the golden_frame theme. tearDown
 * stops the server so the port is free for the next test. Helpers open activities, wait for a
 * started screen, unpack a theme, fill Maker1's slots and check download failures; the export test
 * also runs ffprobe on the made video.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.magic.activity.Maker1;
import com.elvatra.magic.activity.Photos;
import com.elvatra.magic.activity.Preview;
import com.elvatra.magic.activity.Theme1;
import com.elvatra.magic.crop.ActCropPhoto;
import com.elvatra.video.Activity.LauncherActivity;
import com.elvatra.video.Activity.VideoPlayActivity;
import com.elvatra.video.MyApplication;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import data.ThemeData;
import exitads.ExitAppsData;
import host.ThemeServer;
import photo.slideshow.video.status.maker.dreamApps.ExitAct;
import photo.slideshow.video.status.maker.dreamApps.R;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import testsupport.TestHost;
import utils.FileUtils;
import zip.ZipUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeFlowTest {
    private ThemeServer server;
    private MyApplication app;
    private File themeDir;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // The server is started before the app's fields are set, because the URLs below are built
        // from its baseUrl.
        server = ThemeServer.start(8089);
        app = MyApplication.instance;
        // What a tap on the first catalog theme leaves behind (ThemeGridAdapter).
        FileUtils.folderName = "christFesto2";
        // The folder for the theme group is made here; the export test later expects it to be
        // empty after unpacking.
        FileUtils.storageDir.mkdirs();
        MyApplication.downloadDir = FileUtils.storageDir.getAbsolutePath();
        // Static fields outlive a test, so they are reset each time; the maker export test expects
        // adSource to become 2.
        MyApplication.adSource = 0;
        MyApplication.isExitScreenOpen = false;
        app.themeFolder = FileUtils.folderName;
        app.videoUrl = server.baseUrl + "themes/golden_frame/preview.mp4";
        app.themeUrl = server.baseUrl + "themes/golden_frame/golden_frame.zip";
        // Size string of the golden_frame archive; the dropping server below announces the same
        // 6642 bytes.
        app.themeSize = "6642";
        app.imageCount = 2;
        // Preview unpacks into this folder and Maker1 reads its config from it, so the download
        // flow and openMaker share it.
        themeDir = new File(FileUtils.getThemeRoot(null) + "christFesto2/golden_frame");
        app.themeDir = themeDir.getPath();
        Maker1.selectedIndex = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent started(Activity activity) throws Exception {
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place, so the following call can pop and return it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }, 60000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void themeListFilledFromServerAndTapOpensPreview() throws Exception {
        LauncherActivity launcher = open(LauncherActivity.class, null);
        launcher.findViewById(R.id.btnAnimatedThemes).performClick();
        // The launcher's button starts Theme1; the intent is taken from the launcher and opened by
        // hand.
        Theme1 theme1 = open(Theme1.class, shadowOf(launcher).getNextStartedActivity());
        GridView grid = theme1.findViewById(R.id.magicThemeDwn);
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        }, 30000);
        // The served catalog lists two themes.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, Theme1.loadingAnimation.getVisibility());
        // The index is looked up by name, so the test does not depend on catalog order.
        int i = ThemeData.filterNames.indexOf("Night Zoom");
        assertEquals(server.baseUrl + "themes/night_zoom/thumb.png", ThemeData.images.get(i));
        // Idling lets the grid create its children before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(i).findViewById(R.id.imgPicItem).performClick();
        // Three seconds of looper time are run so that work posted after the tap can start
        // Preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Preview.class.getName(), shadowOf(theme1).getNextStartedActivity().getComponent().getClassName());
        // The tap copies the chosen theme's archive, preview, image count and size into
        // MyApplication.
        assertEquals(server.baseUrl + "themes/night_zoom/night_zoom.zip", app.themeUrl);
        assertEquals(server.baseUrl + "themes/night_zoom/preview.mp4", app.videoUrl);
        assertEquals(3, app.imageCount);
        assertEquals("6301", app.themeSize);
        // Catalog unreachable: the lists are emptied and the spinner keeps going.
        server.stop();
        // A new Theme1 is opened while the server is down.
        Theme1 offline = open(Theme1.class, null);
        GridView empty = offline.findViewById(R.id.magicThemeDwn);
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getAdapter() != null;
            }
        }, 60000);
        // The adapter is still set, but it is empty, and the video link list is cleared.
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(0, ThemeData.videoLinks.size());
        assertEquals(View.VISIBLE, Theme1.loadingAnimation.getVisibility());
    }

    @Test
    public void previewShareDownloadsVideoAndSendsContentUri() throws Exception {
        Preview preview = open(Preview.class, null);
        // The player loops an ExtractorMediaSource built on app.videoUrl and starts playing at
        // once.
        LoopingMediaSource looping = (LoopingMediaSource) preview.player.source;
        assertEquals(app.videoUrl, ((ExtractorMediaSource) looping.child).uri.toString());
        assertTrue(preview.player.playWhenReady);
        preview.findViewById(R.id.txtShareVideo).performClick();
        // Share downloads the video first, so the chooser appears only later; started waits for
        // it.
        Intent chooser = started(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI from the app's file provider, named after the
        // downloaded file.
        assertEquals("content", uri.getScheme());
        assertEquals(preview.getString(R.string.file_provider_authority), uri.getAuthority());
        assertEquals(preview.videoFile.getName(), uri.getLastPathSegment());
        // The file lands in FileUtils.videoDir with the same length as the server's copy.
        assertEquals(FileUtils.videoDir, preview.videoFile.getParentFile());
        assertEquals(new File(ThemeServer.ROOT, "themes/golden_frame/preview.mp4").length(), preview.videoFile.length());
        // A video missing on the server: a message, and the earlier video is not shared again.
        app.videoUrl = server.baseUrl + "themes/golden_frame/missing.mp4";
        preview.findViewById(R.id.txtShareVideo).performClick();
        // There are no earlier toasts, so this failure is the first.
        downloadFailed(preview, 0);
    }

    @Test
    public void previewExportDownloadsAndUnzipsThenOpensMaker() throws Exception {
        Preview preview = open(Preview.class, null);
        preview.findViewById(R.id.exportVideo).performClick();
        // The export downloads the archive, unzips it into themeDir and then starts Maker1.
        assertEquals(Maker1.class.getName(), started(preview).getComponent().getClassName());
        assertEquals("Downloading theme...100%", preview.messageView.getText().toString());
        assertTrue(new File(themeDir, "system_log.json").isFile());
        assertTrue(new File(themeDir, "frame.png").isFile());
        assertTrue(new File(themeDir, "music.mp3").isFile());
        assertTrue(preview.isFinishing());
        // The downloaded archive in storageDir is removed after unpacking.
        assertEquals(0, FileUtils.storageDir.list().length);
        // Already unpacked: Maker1 opens at once.
        Preview again = open(Preview.class, null);
        again.findViewById(R.id.exportVideo).performClick();
        // No wait is needed: with the theme already unpacked, Maker1 is started straight from the
        // click.
        assertEquals(Maker1.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewExportFailureShowsMessageAndOpensNoEditor() throws Exception {
        Preview preview = open(Preview.class, null);
        // A missing archive on the server gives the first failure toast.
        app.themeUrl = server.baseUrl + "themes/golden_frame/missing.zip";
        preview.findViewById(R.id.exportVideo).performClick();
        downloadFailed(preview, 0);
        // The connection drops after the first bytes of the archive.
        final ServerSocket drop = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final List<Socket> sockets = new CopyOnWriteArrayList<>();
        new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when drop.close makes accept throw; that exception is ignored.
                    while (true) {
                        Socket socket = drop.accept();
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 6642\r\n\r\nPK".getBytes());
                        sockets.add(socket);
                    }
                } catch (IOException e) {
                }
            }
        }.start();
        // The export is pointed at that server.
        app.themeUrl = "http://127.0.0.1:" + drop.getLocalPort() + "/golden_frame.zip";
        preview.findViewById(R.id.exportVideo).performClick();
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A message ending in % shows that the download has started receiving bytes.
                return preview.messageView.getText().toString().endsWith("%");
            }
        }, 30000);
        // Closing the listener first stops new connections. A linger of 0 makes each close reset
        // the connection, so the app's read fails at once instead of waiting for the missing
        // bytes.
        drop.close();
        for (Socket socket : sockets) {
            socket.setSoLinger(true, 0);
            socket.close();
        }
        // This is the second failure toast.
        downloadFailed(preview, 1);
        // Nothing answers there any more.
        preview.findViewById(R.id.exportVideo).performClick();
        // With the listener closed, the connection is refused, which gives the third toast.
        downloadFailed(preview, 2);
    }

    /** Waits for the loader to close, then checks for the download's failure message and no next screen. */
    private static void downloadFailed(Preview preview, int toasts) throws Exception {
        // The download dialog closes on failure; after that, exactly toasts + 1 toasts must have
        // been shown, the last with the failure text.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !preview.downloadDialog.isShowing();
            }
        }, 30000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Download failed! Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void photosReturnsPickedPath() throws Exception {
        // A device without pictures opens the picker with no albums.
        Photos none = open(Photos.class, null);
        // Storage was emptied by TestHost.start, so this first picker has no albums.
        assertEquals(0, none.albumAdapter.getItemCount());
        File picture = TestHost.picture("DCIM/Camera", "a.jpg", Color.RED);
        // A second picker is opened after one picture is written; the first cell of its grid is
        // that picture.
        Photos photos = open(Photos.class, null);
        // Tapping done with nothing picked shows a toast and keeps the picker open.
        shadowOf(photos).clickMenuItem(R.id.menu_done);
        assertEquals(photos.getString(R.string.str_no_photo_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());
        RecyclerView grid = photos.findViewById(R.id.recyclePhotoGrid);
        View cell = grid.getChildAt(0);
        // The thumbnail loads asynchronously, so the test waits for it before tapping the cell.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) cell.findViewById(R.id.imgPic)).getDrawable() != null;
            }
        }, 30000);
        // The first tap selects the picture; the second brings the one-photo toast, and the
        // selection stays at one.
        cell.findViewById(R.id.mViews1).performClick();
        cell.findViewById(R.id.mViews1).performClick();
        assertEquals("Only One Photo Allow!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.selectedImages.size());
        shadowOf(photos).clickMenuItem(R.id.menu_done);
        assertTrue(photos.isFinishing());
        // Done returns the absolute path under imgUrl, the extra Maker1 reads.
        assertEquals(picture.getAbsolutePath(), shadowOf(photos).getResultIntent().getStringExtra("imgUrl"));
    }

    @Test
    public void makerExportsVideoOnlyWithAllSlotsFilled() throws Exception {
        Maker1 maker = openMaker();
        // The theme's two slots come from the unpacked config.
        assertEquals("This requires 2 images", maker.totalImagesText.getText().toString());
        fillSlot(maker, 0, Color.RED);
        maker.findViewById(R.id.exportVideo).performClick();
        // With one slot filled, export refuses with a toast and shows no loading dialog.
        assertEquals("Please select all image first!", ShadowToast.getTextOfLatestToast());
        assertFalse(maker.loadingDialog.isShowing());
        fillSlot(maker, 1, Color.BLUE);
        maker.findViewById(R.id.exportVideo).performClick();
        // After both slots are filled, export makes the video and starts VideoPlayActivity with
        // its path in EXTRA_TEXT.
        Intent play = started(maker);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, MyApplication.adSource);
        String out = play.getStringExtra(Intent.EXTRA_TEXT);
        // ffprobe prints one line per stream, video then audio, and then the format duration. The
        // checks expect an h264 480x720 video with an aac track, about 6 seconds long.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,width,height:format=duration", "-of", "csv=p=0", out).start();
        String[] probe = new String(p.getInputStream().readAllBytes()).trim().split("\n");
        assertEquals("h264,480,720 aac", probe[0] + " " + probe[1]);
        assertEquals(6.0, Double.parseDouble(probe[2]), 0.1);
    }

    @Test
    public void makerExportWithBrokenConfigShowsMessage() throws Exception {
        File broken = new File(TestHost.STORAGE, "broken");
        broken.mkdirs();
        // This config holds only two image sizes and none of the other entries, so building the
        // video fails.
        Files.write(new File(broken, "system_log.json").toPath(), "{\"images\": [{\"w\": \"480\", \"h\": \"720\"}, {\"w\": \"480\", \"h\": \"720\"}]}".getBytes());
        app.themeDir = broken.getPath();
        Maker1 maker = openMaker();
        fillSlot(maker, 0, Color.RED);
        fillSlot(maker, 1, Color.BLUE);
        maker.findViewById(R.id.exportVideo).performClick();
        // The failure comes at once: no loading dialog, only the message.
        assertFalse(maker.loadingDialog.isShowing());
        assertEquals("Video could not be made from this theme!", ShadowToast.getTextOfLatestToast());
    }

    /** Unpacks the theme as Preview does and opens Maker1 once its slots are listed. */
    private Maker1 openMaker() throws Exception {
        themeDir.mkdirs();
        // The archive is unpacked straight from the server's files, skipping the download.
        ZipUtils.unzip(new File(ThemeServer.ROOT, "themes/golden_frame/golden_frame.zip").getPath(), themeDir + "/");
        Maker1 maker = open(Maker1.class, null);
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // photoAdapter may still be null after setup, so the test waits for it.
                return maker.photoAdapter != null;
            }
        }, 30000);
        return maker;
    }

    /** Taps the slot, then answers Photos and the crop screen as they do. */
    private void fillSlot(Maker1 maker, int slot, int color) throws Exception {
        RecyclerView slots = maker.findViewById(R.id.recyclePhotos);
        // Tapping a slot sets targetHeight and starts Photos.
        slots.getChildAt(slot).performClick();
        Intent pick = shadowOf(maker).getNextStartedActivity();
        assertEquals(Photos.class.getName(), pick.getComponent().getClassName());
        // After the tap, targetHeight is 720, the height the export test later finds in the video.
        assertEquals(720, app.targetHeight);
        File photo = TestHost.picture("DCIM", "p" + slot + ".jpg", color);
        shadowOf(maker).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        Intent crop = shadowOf(maker).getNextStartedActivity();
        assertEquals(ActCropPhoto.class.getName(), crop.getComponent().getClassName());
        // The crop request carries the picked path as the mUrl extra.
        assertEquals(photo.getPath(), crop.getParcelableExtra("mUrl").toString());
        // A cropped file is written directly into Slideshow/.Crop and returned as the crop
        // screen's result, so ActCropPhoto itself is not run here.
        File cropped = TestHost.picture("Slideshow/.Crop", "image" + slot + ".png", color);
        shadowOf(maker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropUrl", cropped.getPath()));
        // Maker1 keeps the returned crop path at the slot's own index in selectedPaths.
        assertEquals(cropped.getPath(), maker.selectedPaths.get(slot));
    }

    @Test
    public void exitListsPromoAppsAndCloseReturnsHome() throws Exception {
        LauncherActivity launcher = open(LauncherActivity.class, null);
        // Back on the launcher starts the exit screen and sets isExitScreenOpen.
        launcher.onBackPressed();
        ExitAct exit = open(ExitAct.class, shadowOf(launcher).getNextStartedActivity());
        assertTrue(MyApplication.isExitScreenOpen);
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exit.recyclerView.getAdapter() != null;
            }
        }, 30000);
        // The served list holds three apps, in the order checked here, with icon URLs on the same
        // server.
        assertEquals(3, exit.recyclerView.getAdapter().getItemCount());
        assertEquals("Quick Notes", ExitAppsData.appNames.get(0));
        assertEquals("Card Games", ExitAppsData.appNames.get(1));
        assertEquals(server.baseUrl + "ads/icon_notes.png", ExitAppsData.iconUrls.get(0));
        // Idling lets the list bind its rows before the first title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quick Notes", ((TextView) exit.recyclerView.getChildAt(0).findViewById(R.id.textview1s)).getText().toString());
        // Close starts LauncherActivity again and finishes the exit screen.
        exit.close.performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
