package app.songedit;

import com.elvatra.video.Activity.PreviewRect1;

import java.io.File;

import utils.FileUtils;

/**
 * Creates the named folder under the preview's base directory, then calls prepareDir on it even if
 * mkdirs failed.
 */
public final class RectDirectoryCreateThread extends Thread {
    public final String folderName;
    public final PreviewRect1 rectPreview;

    public RectDirectoryCreateThread(PreviewRect1 previewRect1, String folderName) {
        this.rectPreview = previewRect1;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        String basePath = FileUtils.basePath;
        File file = new File(FileUtils.getBaseDir(this.rectPreview), this.folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileUtils.prepareDir(file);
    }
}
