/*
 * Fetches the home timeline with the requested count on the calling thread and posts the result to
 * the service's handler, where HomeTimelineStorer saves it.
 */
package jp.velvitia.hamoooooon.service;

import android.util.Log;

import jp.velvitia.hamoooooon.AppHelper;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

class HomeTimelineFetcher implements Runnable {
        final HamoooooonService service;
        final int count;
        
        HomeTimelineFetcher(HamoooooonService srvc, int cnt){
            this.service = srvc;
            this.count = cnt;
        }
        
        @Override
        public void run() {
            try{
                final Twitter twitter = AppHelper.getInstance2().getTwitter(service);
                final Paging paging = new Paging();
                paging.setCount(count);
                // Up to three attempts with 500 ms between them; the first success posts the list
                // and leaves the loop, and after three failures nothing is posted.
                for (int retries = 0; retries < 3; retries++) {
                    try {
                        ResponseList<Status> newTimeline = twitter.getHomeTimeline(paging);
                        service.handler.post(new HomeTimelineStorer(this, newTimeline));
                        break;
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                        // An interrupt during this sleep escapes the retry loop and ends up in the
                        // outer catch.
                        Thread.sleep(500);
                    }
                }
            }catch (OutOfMemoryError ex) {
                try {
                    // An out-of-memory error ends the fetch with a gc request and a log line
                    // instead of propagating out of run.
                    System.gc();
                } catch (Throwable ignored) {
                }
                Log.v("BLL", "OutOfMemoryError");
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            
        }
        
    }
