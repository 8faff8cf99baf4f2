/*
 * Reads a whole file into a String in one pass. The byte array is sized from the file length,
 * filled in one call, then decoded as UTF-8.
 */
package utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The app's file-text helper. */
public class FileTextReader {
    /** The UTF-8 text of the file at path. */
    public static String read(String path) throws IOException {
        byte[] bytes = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            // readFully throws EOFException if the stream ends before the array is full.
            in.readFully(bytes);
        }
        return new String(bytes, "UTF-8");
    }
}
