/*
 * Runs as a started service that shows an ongoing notification while one RenderThread at a time
 * renders frames. Each start stops the previous worker and waits for it, clears partial output if
 * that worker had not finished, then starts a new worker with the theme named in the intent. The
 * worker loops over the selection in MyApplication, checking the exit, editing and change flags
 * between transitions and between frames. Before each transition it trims framePaths back to whole
 * transitions that are still valid, then renders the next one. When all are written it sets
 * isFinished, cancels the notification and stops the service for its own start id.
 */
package com.elvatra.video.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.elvatra.video.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import model.ImageItem;
import model.ThemeType;
import photo.slideshow.video.status.maker.dreamApps.R;
import utils.FileUtils;

/**
 * Renders the slideshow frames on a worker thread: 30 frames of the theme's transition for each
 * pair of consecutive selected images, 480x720, into the frames directory. Each path is added to
 * MyApplication.framePaths once its file is written, so frame n of transition t is at t * 30 + n.
 * A start while frames are still being made begins again from the first transition.
 */
public class ImageCreatorService extends Service {

    /** Set once every transition of the selection is written. */
    public static volatile boolean isFinished;

    public static final int FRAMES = 30;
    /** Frames at the start of each transition that still show the earlier image. */
    public static final int HOLD = 10;
    public static final int WIDTH = 480;
    public static final int HEIGHT = 720;
    public static final int NOTIFICATION_ID = 1001;

    /**
     * The live worker or null; stopWorker clears it before interrupting, so a new start never sees
     * the old thread.
     */
    public RenderThread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Captured before stopWorker clears the field, to know whether a worker was running.
        RenderThread previous = worker;
        stopWorker();
        if (previous != null && !isFinished) {
            // The preview empties the list before it restarts; the old worker may have added
            // frames since.
            MyApplication app = MyApplication.instance;
            synchronized (app.framePaths) {
                app.framePaths.clear();
            }
        }
        // Reset before the new worker exists, so isFramesReady stays false until that worker
        // finishes.
        isFinished = false;
        // Cleared so the new worker does not stop at its first check.
        MyApplication.exitRequested = false;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("frames", getString(R.string.str_creating_frames), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, "frames")
                .setSmallIcon(android.R.drawable.ic_menu_slideshow)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.str_creating_frames))
                .setOngoing(true)
                .build());
        worker = new RenderThread(ThemeType.valueOf(intent.getStringExtra("selected_theme")), startId);
        worker.start();
        // Not restarted after the process is killed; a new start is needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopWorker();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /** Interrupts the worker and waits until it has stopped writing. */
    public final void stopWorker() {
        RenderThread previous = worker;
        worker = null;
        if (previous != null) {
            previous.interrupt();
            try {
                // Once this returns, the old thread can no longer add paths or write files; the
                // caller blocks until the worker reaches its next check.
                previous.join();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Draws the image centred and scaled to fit on a black 480x720 page. */
    public static Bitmap loadPage(String path, Paint paint) {
        Bitmap page = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.BLACK);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves both sides at least 480x720.
        // A 4000x3000 file gets 4 and decodes at about 1000x750, which then scales by 0.48 to
        // 480x360 and is drawn from y 180.
        while (options.outWidth / (options.inSampleSize * 2) >= WIDTH && options.outHeight / (options.inSampleSize * 2) >= HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(path, options);
        // An unreadable file decodes to null and leaves the page black.
        if (image != null) {
            float scale = Math.min(WIDTH / (float) image.getWidth(), HEIGHT / (float) image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            // The paint is shared with draw, which may have left a lower alpha on it.
            paint.setAlpha(255);
            canvas.drawBitmap(image, null, new RectF((WIDTH - width) / 2, (HEIGHT - height) / 2, (WIDTH + width) / 2, (HEIGHT + height) / 2), paint);
            image.recycle();
        }
        return page;
    }

    public final class RenderThread extends Thread {
        public final ThemeType theme;
        public final int startId;
        public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /**
         * One frame buffer is reused for every frame and recycled when run ends.
         */
        public final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        public final Canvas canvas = new Canvas(frame);

        public RenderThread(ThemeType theme, int startId) {
            this.theme = theme;
            this.startId = startId;
        }

        @Override
        public void run() {
            MyApplication app = MyApplication.instance;
            // Resumes after the whole transitions already listed; 65 paths give 2.
            int next = app.framePaths.size() / FRAMES;
            try {
                while (!isInterrupted()) {
                    // Ends without setting isFinished; the notification is still cancelled and the
                    // service stopped below.
                    if (MyApplication.exitRequested) {
                        break;
                    }
                    if (app.isEditing) {
                        // An interrupt during this sleep exits through the InterruptedException
                        // handler.
                        Thread.sleep(100);
                        continue;
                    }
                    if (MyApplication.imagesChanged) {
                        // The transition into the first changed image is made again too.
                        MyApplication.imagesChanged = false;
                        // For minChangedPosition 3, the next transition is at most 2, from image 2
                        // to image 3; position 0 gives 0.
                        next = Math.min(next, Math.max(0, app.minChangedPosition - 1));
                        app.minChangedPosition = Integer.MAX_VALUE;
                    }
                    // Zero or one selected image means no transitions, so the loop finishes with
                    // an empty list.
                    int transitions = Math.max(0, app.selectedImages.size() - 1);
                    synchronized (app.framePaths) {
                        // Clamps next to the transitions the selection still has and to those
                        // fully listed, then drops the paths past that point. With 5 images and 95
                        // paths, next becomes at most 3 and the list is trimmed to 90.
                        next = Math.min(next, Math.min(transitions, app.framePaths.size() / FRAMES));
                        while (app.framePaths.size() > next * FRAMES) {
                            app.framePaths.remove(app.framePaths.size() - 1);
                        }
                    }
                    if (next == transitions) {
                        isFinished = true;
                        break;
                    }
                    // A false result leaves next unchanged, so the loop re-reads the flags and
                    // tries again.
                    if (renderTransition(app, next)) {
                        next++;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt means stopWorker or onDestroy is in charge, so the service is
                // neither stopped nor the notification cancelled here; frame is still recycled.
                return;
            } catch (IOException e) {
                // A write failure ends the loop with isFinished still false, and the service then
                // stops.
                e.printStackTrace();
            } finally {
                frame.recycle();
            }
            if (!isInterrupted()) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
                // stopSelf(startId) stops the service only if no later start has arrived.
                stopSelf(startId);
            }
        }

        /** Writes the frames of one transition; false when it was cut short by a change. */
        public final boolean renderTransition(MyApplication app, int index) throws IOException {
            ArrayList<ImageItem> images = app.selectedImages;
            String fromPath;
            String toPath;
            // The selection can shrink on another thread after run's check, so an out-of-range
            // index is treated as a cut-short transition.
            try {
                fromPath = images.get(index).imagePath;
                toPath = images.get(index + 1).imagePath;
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
            // Both pages are decoded once and reused for all 30 frames.
            Bitmap from = loadPage(fromPath, paint);
            Bitmap to = loadPage(toPath, paint);
            File dir = FileUtils.getFramesDirectory(ImageCreatorService.this);
            dir.mkdirs();
            try {
                for (int i = 0; i < FRAMES; i++) {
                    if (isInterrupted() || MyApplication.exitRequested || MyApplication.imagesChanged || app.isEditing) {
                        return false;
                    }
                    drawFrame(from, to, Math.max(0f, (i - HOLD) / (float) (FRAMES - 1 - HOLD)));
                    // Files are numbered by their position in framePaths: transition 2, frame 7 is
                    // frame_00067.jpg. Older files with the same number are overwritten.
                    File file = new File(dir, String.format(Locale.US, "frame_%05d.jpg", index * FRAMES + i));
                    FileOutputStream out = new FileOutputStream(file);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    synchronized (app.framePaths) {
                        // A list emptied meanwhile means these frames are no longer wanted.
                        if (app.framePaths.size() != index * FRAMES + i) {
                            return false;
                        }
                        app.framePaths.add(file.getAbsolutePath());
                    }
                }
                return true;
            } finally {
                from.recycle();
                to.recycle();
            }
        }

        /** Draws the transition from one page to the next at progress 0..1. */
        public final void drawFrame(Bitmap from, Bitmap to, float progress) {
            canvas.drawColor(Color.BLACK);
            // save and restore undo the translate, scale and clip, so each frame starts
            // untransformed.
            canvas.save();
            // A theme with no case here leaves the frame black.
            switch (theme) {
                case FADE:
                    // to is drawn over from with growing opacity; progress 0.5 gives alpha 128.
                    draw(from, 255);
                    draw(to, Math.round(255 * progress));
                    break;
                case SLIDE:
                    // Both pages shift left by progress * 480, with to placed one width to the
                    // right of from.
                    canvas.translate(-progress * WIDTH, 0);
                    draw(from, 255);
                    canvas.translate(WIDTH, 0);
                    draw(to, 255);
                    break;
                case ZOOM:
                    draw(from, 255);
                    // to grows about the centre, from nothing to full size, over from.
                    canvas.scale(progress, progress, WIDTH / 2f, HEIGHT / 2f);
                    draw(to, 255);
                    break;
                case WIPE:
                    draw(from, 255);
                    // to is revealed from the left edge in a band progress * 480 pixels wide.
                    canvas.clipRect(0, 0, WIDTH * progress, HEIGHT);
                    draw(to, 255);
                    break;
            }
            canvas.restore();
        }

        public final void draw(Bitmap page, int alpha) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(page, 0, 0, paint);
        }
    }
}
