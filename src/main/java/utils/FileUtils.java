/*
 * Defines where the app keeps its data. Every path hangs off a Slideshow folder at the root of
 * external storage: visible output folders, hidden working folders, and a few helpers to delete
 * files and format times. No method reads its Context argument, so every caller gets the same
 * paths. The static final fields are computed when the class loads and are plain File objects.
 * Only the subDir-based getters create folders, and they do so on every call.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import com.devyk.ffmpeglib.ffmpeg.FFmpeg;

import java.io.File;
import java.util.Locale;

/** The app's folders on external storage and small file helpers. */
public class FileUtils {
    /** The theme folder under the base directory; Theme1 sets it. */
    public static String folderName;
    /** Saved videos; VideoAlbumActivity lists this folder. */
    public static final File videoDir = new File(getBaseDir(null), "StatusMaker13");
    /** What the savers create before writing into videoDir. */
    public static final String videoDirPath = videoDir.getAbsolutePath();
    /** Downloaded theme zips. */
    public static final File storageDir = new File(getBaseDir(null), ".tempZIP");
    public static File zipFile;

    public static File getBaseDir(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "Slideshow");
    }

    public static String getThemeRoot(Context context) {
        // Ends with a separator so callers can append a theme folder name directly.
        return getBaseDir(context).getAbsolutePath() + File.separator;
    }

    /** A hidden folder under the base directory, created when missing. */
    private static File subDir(Context context, String name) {
        File dir = new File(getBaseDir(context), name);
        // The mkdirs result is ignored, so the File comes back even when creation failed; the
        // failure shows up later, when something writes into it.
        dir.mkdirs();
        return dir;
    }

    /** Concat lists for ffmpeg. */
    public static File getListDir(Context context) {
        return subDir(context, ".list");
    }

    public static File getAudioDir(Context context) {
        return subDir(context, ".audio");
    }

    public static File getTempAudioDir(Context context) {
        return subDir(context, ".temp");
    }

    /** The slideshow frames. */
    public static File getFramesDirectory(Context context) {
        return subDir(context, ".frames");
    }

    /** The overlay picture laid over the video. */
    public static File getOverlayFile(Context context) {
        // Only the folder is created; the png itself may not exist yet.
        return new File(subDir(context, ".overlay"), "overlay.png");
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(File file) {
        // Contents are deleted first because File.delete fails on a folder that is not empty. For
        // a plain file, prepareDir finds nothing to delete, so only this delete runs.
        prepareDir(file);
        file.delete();
    }

    /** Empties the folder, keeping the folder itself. */
    public static void prepareDir(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion with deleteFile.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int ms) {
        // Integer division drops the milliseconds. For example, 61 000 ms is 61 s and shows as
        // 01:01, and 36 125 000 ms is 36 125 s, which is 10 h 2 min 5 s and shows as 10:02:05.
        // Locale.US keeps the digits ASCII.
        int seconds = ms / 1000;
        return seconds >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The ffmpeg binary the FFmpeg wrapper runs. */
    public static String getFfmpegPath(Context context) {
        // The path comes from the wrapper's static field.
        return FFmpeg.ffmpegPath;
    }
}
