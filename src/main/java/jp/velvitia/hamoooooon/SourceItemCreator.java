/*
 * Parcelable creator that rebuilds a SourceItem through its Parcel constructor and allocates typed
 * arrays for it.
 */
package jp.velvitia.hamoooooon;

import android.os.Parcel;
import android.os.Parcelable;

final class SourceItemCreator implements Parcelable.Creator {
    public SourceItem createFromParcel(Parcel source) {
        return new SourceItem(source);
    }

    public SourceItem[] newArray(int size) {
        return new SourceItem[size];
    }
}
