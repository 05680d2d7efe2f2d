/*
 * Holds a titled list of screen names that can travel between activities as a Parcelable;
 * writeToParcel writes the title, the name count, then each name, and the Parcel constructor reads
 * them back in that same order.
 */
package jp.velvitia.hamoooooon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SourceItem implements Parcelable{

	String title;
	List<String> screenNames = new ArrayList<String>();

	SourceItem(Parcel in) {
		title = in.readString();
		int count = in.readInt();
		screenNames = new ArrayList<String>();
		for(int i = 0; i < count; i++) {
			screenNames.add(in.readString());
		}
	}

	/**
	 * Keeps the given list reference rather than copying it.
	 */
	public SourceItem(String title2, List<String> screenNames2) {
		title = title2;
		screenNames = screenNames2;
	}
	
	public String getTitle() {
		return title;
	}

	public List<String> getScreenNames() {
		return screenNames;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeInt(screenNames.size());
		for(int i = 0; i < screenNames.size(); i++) {
			out.writeString(screenNames.get(i));
		}
	} 
	 
	public static final Parcelable.Creator<SourceItem> CREATOR = new SourceItemCreator();
	
}
