/*
 * When a bitmap load finishes, frees its entry in loader.requests and drains loader.pendingStack
 * from the top. Each pending request either joins a running load for the same key or starts a new
 * AsyncBitmapLoader.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.graphics.Bitmap;

class ImageReadyListener implements BitmapCallback {
	final ImageLoader loader;
	ImageReadyListener(ImageLoader loader){
		this.loader = loader;
	}
	@Override
	public void onBitmapLoaded(String key, Bitmap bm) {
		try{
			loader.requests.remove(key);
			while(loader.pendingStack.size() > 0){
				LoadRequest req = loader.pendingStack.peek();
				String url = null;
				if (req.view != null) {
					url = AsyncBitmapLoader.getViewUrl(req.view);
				}
				String reqKey = req.source.getKey();
				if(req.passesFilter() && (url == null || url.equals(reqKey))){
					if(loader.requests.containsKey(reqKey)){
						loader.requests.get(reqKey).addRequest(req);
					}else{
						if(loader.requests.size() <= 10){
							AsyncBitmapLoader abl = new AsyncBitmapLoader();
							loader.requests.put(reqKey, abl);
							abl.addRequest(req);
							abl.setListener(loader.listener);
							abl.execute();
						}else{
							// With more than ten loads active, the request stays on the stack
							// until a later completion.
							return;
						}
					}
				}
				loader.pendingStack.pop();
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure discards every pending request.
			loader.pendingStack.clear();
		}
	}
}
