/*
 * UI-thread handler for a TwtMore response.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import org.json.JSONObject;

class TwtMoreResultTask implements Runnable {
	final int resultCode;
	final JSONObject json;
	@Override
	public void run() {
		try{
			// A negative code means failure and shows a short notice; zero or above is treated as
			// success.
			if(resultCode<0){
				AppHelper.showNotification(parent.activity, "fail post TwtMore ", Toast.LENGTH_SHORT);
			}else{
				// A missing body, or one without short_content, leaves the post text unchanged.
				if(json==null){
                    return;
				}
                if(!json.has("short_content"))
                    return;
                // Replace the post text with the shortened content
                String result=json.getString("short_content");
                parent.activity.getPostEditText().setText(result);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    final TwtMoreResultCallback parent;

    TwtMoreResultTask(TwtMoreResultCallback parent, int resultCode, JSONObject json) {
        this.parent = parent;
        this.resultCode = resultCode;
        this.json = json;
    }
}
