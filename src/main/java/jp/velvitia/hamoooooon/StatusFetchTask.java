package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Status;
import twitter4j.TwitterException;

/**
 * Fetches a status by id and notifies the callbacks waiting for it.
 */
class StatusFetchTask implements Runnable {
    final StatusCache cache;
    final long statusId;

    StatusFetchTask(StatusCache cache, long statusId) {
        this.cache = cache;
        this.statusId = statusId;
    }

    @Override
    public void run() {
        try {
            // The network call is made outside the lock so other cache users are not blocked.
            Status status = AppHelper.getInstance2()
                    .getTwitter(HamoooooonApplication.getInstance()).showStatus(statusId);
            synchronized (StatusCache.lock) {
                cache.statuses.put(new Long(statusId), status);
                List<StatusCallback> callbacks = cache.pendingCallbacks
                        .get(new Long(statusId));
                if (callbacks != null) {
                    for (StatusCallback callback : callbacks) {
                        // Callbacks run on this worker thread while holding StatusCache.lock, with
                        // loadedFromWeb true.
                        callback.onStatusLoaded(status, true);
                    }
                    cache.pendingCallbacks.remove(new Long(statusId));
                }
            }
        } catch (TwitterException e) {
            e.printStackTrace();
            synchronized (StatusCache.lock) {
                // Only 4xx responses other than rate limits mark the id as not found. Other
                // failures just drop the waiters, which are never called, so a later fetchStatus
                // tries again.
                if (e.getStatusCode() >= 400 && e.getStatusCode() < 500 && !e.exceededRateLimitation()) {
                    cache.notFoundIds.add(new Long(statusId));
                }
                cache.pendingCallbacks.remove(new Long(statusId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (StatusCache.lock) {
                cache.pendingCallbacks.remove(new Long(statusId));
            }
        }
    }
}
