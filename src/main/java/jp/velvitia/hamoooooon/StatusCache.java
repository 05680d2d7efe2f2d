/*
 * Process-wide cache of statuses by id that loads missing ones in the background. fetchStatus
 * answers from the cache or from the set of ids known to be missing. Otherwise, enqueueCallback
 * queues the caller, and the first waiter for an id starts a StatusFetchTask, which stores the
 * result and calls each queued callback. All three collections are guarded by the static lock,
 * which StatusFetchTask also takes.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import twitter4j.Status;

public class StatusCache {
    static StatusCache instance = null;

    Map<Long, Status> statuses = new HashMap<Long, Status>();
    Map<Long, List<StatusCallback>> pendingCallbacks = new HashMap<Long, List<StatusCallback>>();
    Set<Long> notFoundIds = new HashSet<Long>();

    static Object lock = new Object();

    public static StatusCache getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new StatusCache();
            }
            return instance;
        }
    }

    private StatusCache() {

    }

    public static void reset() {
        synchronized (lock) {
            // Fetch tasks already running keep writing into the dropped instance.
            instance = null;
        }
    }

    public Status getStatus(long id) {
        synchronized (lock) {
            return statuses.get(new Long(id));
        }
    }

    private void enqueueCallback(long statusId, StatusCallback callback) {
        synchronized (lock) {
            if (pendingCallbacks.containsKey(new Long(statusId))) {
                pendingCallbacks.get(new Long(statusId)).add(callback);
            } else {
                List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
                callbacks.add(callback);
                pendingCallbacks.put(new Long(statusId), callbacks);
                new Thread(new StatusFetchTask(this, statusId)).start();
            }
        }
    }

    /**
     * Fetch status with specified id.
     *
     * @return true if the status is in the cache, false otherwise
     */
    public boolean fetchStatus(long statusId, StatusCallback callback) {
        synchronized (lock) {
            if (notFoundIds.contains(new Long(statusId))) {
                // An id in notFoundIds returns false, and the callback is never called.
                return false;
            }
            if (statuses.get(statusId) != null) {
                // A cache hit calls back at once, on the caller's thread, with loadedFromWeb set
                // to false.
                callback.onStatusLoaded(statuses.get(statusId), false);
                return true;
            }
            // Once more than 1000 statuses are held, the whole map is emptied before the new fetch
            // is queued.
            if (statuses.size() > 1000) {
                statuses.clear();
            }
        }
        enqueueCallback(statusId, callback);
        return false;
    }

}
