package jp.velvitia.hamoooooon.gsonmodel;

import com.evernote.a.c.u;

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
     * Builds from td; the argument order decides which value fills guid, name and parentGuid.
     */
    public static EvernoteTag createInstance(String pre, u td) {
        return new EvernoteTag(pre, td.a(), td.c(), td.e());
    }
}
