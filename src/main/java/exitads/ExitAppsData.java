/*
 * Static lists shared by the whole process; each starts empty until some code fills it.
 */
package exitads;

import java.util.ArrayList;

/** The apps the exit screen offers, one entry per app at the same index in every list. */
public class ExitAppsData {
    public static ArrayList<String> iconUrls = new ArrayList<>(), appNames = new ArrayList<>(),
            packageNames = new ArrayList<>();
}
