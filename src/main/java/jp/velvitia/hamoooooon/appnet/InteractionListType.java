/*
 * Gson TypeToken for a Collection of AppNetInteraction; the subclass captures that generic type so
 * getInteractionList can deserialise the data array.
 */
package jp.velvitia.hamoooooon.appnet;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetInteraction;

class InteractionListType extends com.google.gson.reflect.TypeToken<Collection<AppNetInteraction>> {

	final AppNetResponse response ;
	
	InteractionListType(AppNetResponse response) {
		this.response = response ;
	}

}
