/*
 * Tag form of EvernoteItem that also keeps the GUID of the tag's parent, built directly or from an
 * Evernote SDK Tag.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.evernote.edam.type.Tag;

public class EvernoteTag extends EvernoteItem{

    String parentGuid;

    public String getParentGuid() {
        return parentGuid;
    }

    public EvernoteTag(String preference, String guid, String name, String parentGuid) {
        super(preference, guid, name);
        this.parentGuid = parentGuid;
    }

    /**
     * pre becomes the preference, and guid, name and parent GUID are read from td.
     */
    public static EvernoteTag createInstance(String pre, Tag td) {
        return new EvernoteTag(pre, td.getGuid(), td.getName(), td.getParentGuid());
    }
}
