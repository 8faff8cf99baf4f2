/*
 * Makes sure a named folder exists on a background thread, under the base directory that FileUtils
 * derives from the given preview, creating missing parents, and then passes the folder to
 * FileUtils.prepareDir.
 */
package app.songedit;

import com.elvatra.video.Activity.PreviewNoUse;

import java.io.File;

import utils.FileUtils;

public final class RectDirectoryCreateThread extends Thread {
    public final String folderName;
    public final PreviewNoUse rectPreview;

    public RectDirectoryCreateThread(PreviewNoUse previewNoUse, String folderName) {
        this.rectPreview = previewNoUse;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        File file = new File(FileUtils.getBaseDir(this.rectPreview), this.folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Runs whether the folder was just created or already existed, and whether or not mkdirs
        // succeeded.
        FileUtils.prepareDir(file);
    }
}
