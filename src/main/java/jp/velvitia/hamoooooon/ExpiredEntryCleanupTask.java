package jp.velvitia.hamoooooon;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Background task that iterates over stored expiry times,
 * removes expired entries, and persists the updated settings.
 */
class ExpiredEntryCleanupTask implements Runnable {

    final HelloSample sample;

    ExpiredEntryCleanupTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            Set<Map.Entry<Long, Date>> entrySet =
                sample.settings.getLastSeen().entrySet();
            boolean isSave = false;
            for (Map.Entry<Long, Date> entry : entrySet) {
                Date t = new Date();
                // Check for expired entries
                if (t.getTime() > entry.getValue().getTime()) {
                    IconCache.removeTweetMute(sample, entry.getKey());
                    isSave = true;
                }
            }
            // Settings are saved only if at least one entry was removed.
            if (isSave) {
                sample.settings.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
