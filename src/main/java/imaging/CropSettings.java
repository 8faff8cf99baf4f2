/*
 * A plain mutable holder whose public fields can be changed after construction without any check.
 */
package imaging;

/**
 * What a crop must produce: the file name to save under and the target size in pixels.
 */
public class CropSettings {
    public String fileName;
    public int width;
    public int height;

    public CropSettings(String fileName, int width, int height) {
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }
}
