/*
 * Gson TypeToken for a Collection of AppNetUser; subclassing captures the generic type that
 * getUserList passes to fromJson.
 */
package jp.velvitia.hamoooooon.appnet;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UserListType extends com.google.gson.reflect.TypeToken<Collection<AppNetUser>> {

	final AppNetResponse response ;
	
	UserListType(AppNetResponse response) {
		this.response = response ;
	}

}
