package jp.velvitia.hamoooooon;

import twitter4j.Status;

/**
 * Status Callback On Status Retrieved.
 */
public interface StatusCallback {
    /**
     * loadedFromWeb is false for a cache hit and true after a network fetch.
     */
    void onStatusLoaded(Status status, boolean loadedFromWeb);
}
