// Stand-in for AndroidX LocalBroadcastManager: the process's local receivers and the actions they listen to, which the app registers and unregisters itself.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the process-wide maps of receivers and actions; unlike AndroidX, it has no
 * registerReceiver, unregisterReceiver or sendBroadcast, and getInstance ignores its context.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    /** The records of each receiver; also the lock for both maps. */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers = new HashMap<>();
    /** The records listening to each action. */
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<>();

    private LocalBroadcastManager() {
    }

    /** The one manager of the process. */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager();
        }
        return instance;
    }

    /** One registration of a receiver with its filter; dead once unregistered. */
    public static final class ReceiverRecord {
        public final BroadcastReceiver receiver;
        public final IntentFilter filter;
        public boolean dead;

        public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
