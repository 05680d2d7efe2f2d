/*
 * Serializable value for one Evernote item holding a preference string, a GUID and a display name,
 * plus a note count that the constructor leaves null.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class EvernoteItem implements Serializable{
    String preference;
    String guid;
    String name;
    /**
     * Stays null until setNoteCount is called, since the constructor never takes a count.
     */
    Integer noteCount;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getPreference() {
        return preference;
    }

    public Integer getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(Integer noteCount) {
        this.noteCount = noteCount;
    }

    public EvernoteItem(String preference, String guid, String name) {
        this.preference = preference;
        this.guid = guid;
        this.name = name;
    }
}
