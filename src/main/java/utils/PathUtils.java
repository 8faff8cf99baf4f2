/*
 * Wraps a path in a StringBuilder so callers can append segments to it.
 */
package utils;

public class PathUtils {
    /** A builder that starts with the path. */
    public static StringBuilder newBuilder(String path) {
        return new StringBuilder(path);
    }
}
