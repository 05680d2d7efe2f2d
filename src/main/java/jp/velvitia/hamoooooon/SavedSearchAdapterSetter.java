/*
 * Builds a new adapter over the loaded searches and stores it on the activity, where
 * SavedSearchRemover later reads it. It then attaches the adapter to the list view, logging any
 * error.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class SavedSearchAdapterSetter implements Runnable {
	final SavedSearchLoader loader;
	final List savedSearches;
	SavedSearchAdapterSetter(SavedSearchLoader loader,List savedSearches){
		this.loader = loader;
		this.savedSearches = savedSearches;
	}
	public void run(){
		try{
			loader.activity.adapter = new SavedSearchAdapter(loader.activity,savedSearches);
			loader.activity.lv.setAdapter(loader.activity.adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
