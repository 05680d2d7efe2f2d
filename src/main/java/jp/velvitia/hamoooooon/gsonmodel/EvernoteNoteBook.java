/*
 * Notebook form of EvernoteItem that also records whether it is the default notebook, built
 * directly or from an Evernote SDK Notebook.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.evernote.edam.type.Notebook;

public class EvernoteNoteBook extends EvernoteItem{

    boolean defaultNotebook;

    public boolean isDefaultNotebook() {
        return defaultNotebook;
    }

    public EvernoteNoteBook(String preference, String guid, String name, boolean defaultNoteBook) {
        super(preference, guid, name);
        this.defaultNotebook = defaultNoteBook;
    }

    /**
     * Copies guid, name and the default flag from nd, while pre passes through unchanged as the
     * preference.
     */
    public static EvernoteNoteBook createInstance(String pre, Notebook nd) {
        return new EvernoteNoteBook(pre, nd.getGuid(), nd.getName(), nd.isDefaultNotebook());
    }
}
