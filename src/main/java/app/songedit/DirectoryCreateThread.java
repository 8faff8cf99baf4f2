/*
 * Makes sure a named folder exists on a background thread, under the base directory that FileUtils
 * derives from the given preview, creating any missing parents before handing it to
 * FileUtils.prepareDir.
 */
package app.songedit;

import com.elvatra.video.Activity.PreviewNoUse;

import java.io.File;

import utils.FileUtils;

public final class DirectoryCreateThread extends Thread {
    public final PreviewNoUse preview;
    public final String folderName;

    public DirectoryCreateThread(PreviewNoUse previewNoUse, String folderName) {
        this.preview = previewNoUse;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        File file = new File(FileUtils.getBaseDir(this.preview), this.folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Reached whether mkdirs succeeded, failed, or the folder already existed.
        FileUtils.prepareDir(file);
    }
}
