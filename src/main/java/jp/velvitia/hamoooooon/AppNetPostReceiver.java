/*
 * Broadcast receiver that turns an App.net post, delivered as JSON in an intent extra, into a
 * one-item list and hands it to the activity's loader callback.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class AppNetPostReceiver extends BroadcastReceiver {
    AppNetPostReceiver(MessageWrapperListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Other actions are ignored; a missing action or missing extras throws, and the catch
            // below prints it.
            if(intent.getAction().equals(HamoooooonApplication.ACTION_APPNET_POST)) {
                String json = intent.getExtras().getString("JSON");
                Gson gson = new Gson();
                // Gson maps the JSON text onto the AppNetPost fields by name.
                AppNetPost post = gson.fromJson(json, AppNetPost.class);
                List<PostItem> messages = new ArrayList<PostItem>();
                // Wrapped in a list because onItemsLoaded takes the same list that a page of
                // results uses.
                messages.add(new PostItem(post));
                activity.onItemsLoaded(messages);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
