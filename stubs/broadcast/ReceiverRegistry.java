// Stand-in for AndroidX LocalBroadcastManager: the process's registry of local receivers and the actions they listen to.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReceiverRegistry {
    private static ReceiverRegistry instance;

    /** The records of each receiver; also the lock for both maps. */
    public final HashMap<BroadcastReceiver, ArrayList<Record>> receivers = new HashMap<>();
    /** The records listening to each action. */
    public final HashMap<String, ArrayList<Record>> actions = new HashMap<>();

    private ReceiverRegistry() {
    }

    /** The one registry of the process. */
    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry();
        }
        return instance;
    }

    /** One registration of a receiver with its filter; dead once unregistered. */
    public static final class Record {
        public final BroadcastReceiver receiver;
        public final IntentFilter filter;
        public boolean dead;

        public Record(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
