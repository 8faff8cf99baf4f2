/*
 * Static, so one catalog is shared by the whole process; reading index i of any list assumes every
 * list was filled to the same length.
 */
package data;

import java.util.ArrayList;

/** The theme catalog, one entry per theme at the same index in every list. */
public class ThemeData {
    public static ArrayList<String> images = new ArrayList<>(), filterNames = new ArrayList<>(),
            filterZips = new ArrayList<>(), videoLinks = new ArrayList<>(), photoNumbers = new ArrayList<>(),
            sizes = new ArrayList<>(), songs = new ArrayList<>(), artists = new ArrayList<>(),
            albums = new ArrayList<>(), creditBys = new ArrayList<>(), uploadBys = new ArrayList<>(),
            descriptions = new ArrayList<>();
}
