/*
 * Unpacks a zip archive entry by entry into a folder. It recreates directory entries and any
 * missing parent folders, and copies each file's bytes through one shared 8 KB buffer. Checked
 * IOExceptions, including a missing archive, leave as an unchecked IOError, so callers need no
 * throws clause.
 */
package zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /** Extracts the zip into destDir; a read or write failure is thrown as an IOError. */
    public static void unzip(String zip, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created first because an archive may list a file before its folder
                // entry, or without one.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, so each file
                    // gets only its own bytes.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new IOError(e);
        }
    }
}
