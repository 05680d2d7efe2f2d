/*
 * Picks the accounts whose mention check is on and starts one low-priority MentionCheckThread for
 * all of them. Only accounts for which FeedTypes.isLocalFeed is true and whose CHECK_MENTION_MIN
 * setting parses to more than zero are kept. Their ids and intervals go to the same index of two
 * parallel lists that the thread reads together. The thread is stored in the static
 * HamoooooonService.fetchThread before it starts.
 */
package jp.velvitia.hamoooooon.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.FeedTypes;
import jp.velvitia.hamoooooon.Account;
import jp.velvitia.hamoooooon.PreferenceKey;

final class MentionCheckStarter implements Runnable {
        
        final List accounts;
        final Context context;
        MentionCheckStarter(List accnts, final Context ctx) {
            accounts = accnts;
            context = ctx;
        }
        
        @Override
        public void run() {
            try {
                List<Integer> accountIds = new ArrayList<Integer>();
                List<Integer> intervals = new ArrayList<Integer>();
                for (final Object account : accounts) {
                    // Each account has its own catch, so an entry that is not an Account or has an
                    // unparsable setting is skipped and the rest are still examined.
                    try {
                        final int accountId = ((Account)account).getId();
                        if (FeedTypes.isLocalFeed(accountId)) {
                            String interaction = PreferenceKey.CHECK_MENTION_MIN.getString(accountId);
                            int minute = Integer.parseInt(interaction);
                            if (minute > 0) {
                                accountIds.add(accountId);
                                intervals.add(minute);
                            }
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no enabled account, no thread is created.
                if (accountIds.size() > 0) {
                    HamoooooonService.fetchThread = new MentionCheckThread(this.context, accountIds, intervals);
                    HamoooooonService.fetchThread.setPriority(Thread.MIN_PRIORITY);
                    HamoooooonService.fetchThread.start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        }
    }
