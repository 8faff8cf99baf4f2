/*
 * Mutable record with public fields that the pickers and editors change directly.
 */
package model;

/** One picture of the device: its file, its folder and how often it is in the selection. */
public class ImageItem {
    public String imagePath;
    public String folderName;
    public int selectedCount;
}
