/*
 * Starts an intent through the context a view holds, so callers need no Activity reference.
 */
package utils;

import android.content.Intent;
import android.view.View;

public class NavigationUtils {
    /** Starts the intent from the view's context. */
    public static void startActivity(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
