/*
 * For each AppNetAccount, reads that account's interaction-check interval setting and, when the
 * value is above zero, starts an InteractionCheckTask with the account's access token and keeps it
 * in the service's interactionTasks list. A null account list starts nothing.
 */
package jp.velvitia.hamoooooon.service;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.InteractionSettings;
import jp.velvitia.hamoooooon.AppNetPreferences;
import jp.velvitia.hamoooooon.PreferenceReader;

class InteractionCheckStarter implements Runnable{
        final HamoooooonService service;
        
        InteractionCheckStarter(HamoooooonService s){
            service = s;
        }
        @Override
        public void run() {
            try {
                List<AppNetAccount> accounts = HamoooooonApplication.getInstance().getAppNetAccounts();
                if (accounts != null) {
                    for(AppNetAccount aan : accounts) {
                        String index = aan.getAccountId();
                        AppNetPreferences as = new AppNetPreferences(service, index);
                        String interaction = (new PreferenceReader(as)).readString(InteractionSettings.CheckInteractionInterval);
                        // A value that does not parse throws to the outer catch, which ends the
                        // loop, so accounts after it get no task.
                        int minute = Integer.parseInt(interaction);
                        // Zero or a negative value leaves checking off for that account.
                        if (minute > 0) {
                            InteractionCheckTask it = new InteractionCheckTask(service, minute, aan.getAccessToken());
                            it.start();
                            service.interactionTasks.add(it);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        }
        
    }
