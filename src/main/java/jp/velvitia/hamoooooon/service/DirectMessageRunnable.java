/*
 * Runs on the thread of the Handler that PeriodicReloadTask posts it to, and starts a
 * direct-message load for that task's account with streaming off, no handler and hasMore set,
 * passing "Recipient" as the only argument.
 */
package jp.velvitia.hamoooooon.service;

import jp.velvitia.hamoooooon.DirectMessageLoadTask;

import twitter4j.Paging;

class DirectMessageRunnable implements Runnable {
        final PeriodicReloadTask task;
        DirectMessageRunnable(PeriodicReloadTask t) {
            task = t;
        }
        
        @Override
        public void run() {
            try{
                final Paging paging = new Paging();
                paging.setCount(10);

                final DirectMessageLoadTask dmTask = new DirectMessageLoadTask(task.context, null,task.accountId);
                dmTask.setStreaming(false);
                dmTask.setHandler(null);
                dmTask.setHasMore(true);
                dmTask.execute(new String[] { "Recipient" });
                
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        
    }
