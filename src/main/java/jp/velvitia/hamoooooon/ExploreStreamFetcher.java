/*
 * Fetches App.net explore streams without an access token and stores them as a JSON string in the
 * AppNetExploreStreamsJson preference; a null result or any failure leaves the stored value
 * untouched.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.Gson;

import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;

class ExploreStreamFetcher implements Runnable {
    ExploreStreamFetcher(MessageWrapperListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            AppNetClient client = new AppNetClient(null);
            List<AppNetExploreStream> streams = client.getExploreStream();
            if (streams != null) {
                Gson gson = new Gson();
                // Serialized with Gson so the list fits in a plain string preference.
                String json = gson.toJson(streams);
                PreferenceKey.AppNetExploreStreamsJson.setStringValue(json);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
