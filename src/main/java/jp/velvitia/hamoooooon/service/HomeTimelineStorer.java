/*
 * Saves each status of one fetched timeline through the service's storeTweet, on the service
 * handler's thread to which HomeTimelineFetcher posts it.
 */
package jp.velvitia.hamoooooon.service;

import twitter4j.ResponseList;
import twitter4j.Status;

class HomeTimelineStorer implements Runnable {
        final HomeTimelineFetcher fetcher;
        final ResponseList timeline;
        
        HomeTimelineStorer(HomeTimelineFetcher fch, ResponseList tl) {
            fetcher = fch;
            timeline = tl;
        }
        
        @Override
        public void run() {
            int addedCount = 0;
            for(Status status: (ResponseList<Status>) timeline){
                // The per-status catch lets the remaining statuses be stored when one of them
                // fails.
                try {
                    if (fetcher.service.storeTweet(status,false)) {
                        addedCount++;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
