// Stand-in for the old Evernote Android SDK's EvernoteSession: the sign-in page in a dialog, and an account's token and
// note store, with the note calls the app makes through it (Evernote's service, or its stand-in where the hosts file
// leads www.evernote.com).
package com.evernote.client.oauth.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteCollectionCounts;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.Tag;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.transport.THttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class EvernoteSession {
    final String preferenceName;
    final String authToken;
    final String userName;
    final String noteStoreUrl;

    public EvernoteSession(String preferenceName, String authToken, String userName, String noteStoreUrl) {
        this.preferenceName = preferenceName;
        this.authToken = authToken;
        this.userName = userName;
        this.noteStoreUrl = noteStoreUrl;
    }

    /** Hears the account that the user linked on the sign-in page: its token, user name and note store URL. */
    public interface AuthListener {
        void onAuthenticated(String authToken, String userName, String noteStoreUrl);

        /** The sign-in page was closed, or the service gave no account. */
        void onCancelled();
    }

    static final String CALLBACK = "hamoooooon-evernote://oauth";

    /** Opens Evernote's sign-in page in a dialog; once the user approves, the listener gets the account. */
    public static void authenticate(Activity activity, final AuthListener listener) {
        final Dialog dialog = new Dialog(activity);
        final boolean[] linked = new boolean[1];
        WebView page = new WebView(activity);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(CALLBACK)) return false;
                Uri uri = Uri.parse(url);
                String token = uri.getQueryParameter("oauth_token");
                linked[0] = token != null && uri.getQueryParameter("edam_noteStoreUrl") != null;
                dialog.dismiss();
                if (linked[0]) listener.onAuthenticated(token, uri.getQueryParameter("username"), uri.getQueryParameter("edam_noteStoreUrl"));
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!linked[0]) listener.onCancelled();
            }
        });
        dialog.setContentView(page);
        dialog.show();
        page.loadUrl("https://www.evernote.com/OAuth.action?oauth_callback=" + Uri.encode(CALLBACK));
    }

    /** The account's preference name. */
    public String getPreferenceName() {
        return preferenceName;
    }

    /** The account's user name. */
    public String getUserName(Context context) {
        return userName;
    }

    /** The guid of this account's tag called name, or null. */
    public String findTagGuid(String name) throws EDAMUserException {
        Tag tag = lookUpTag(name);
        return tag == null ? null : tag.getGuid();
    }

    /** The authentication token. */
    public String getAuthToken() {
        return authToken;
    }

    /** A note store client for this account. */
    public NoteStore.Client createNoteStore() {
        try {
            return new NoteStore.Client(new TBinaryProtocol(new THttpClient(noteStoreUrl)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the changed note. */
    public void updateNote(Note note) throws EDAMUserException {
        try {
            createNoteStore().updateNote(authToken, note);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the note into the notebook and returns the copy. */
    public Note copyNote(String noteGuid, String notebookGuid) throws EDAMUserException {
        try {
            return createNoteStore().copyNote(authToken, noteGuid, notebookGuid);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the note to the trash. */
    public void delete(String noteGuid) throws EDAMUserException {
        try {
            createNoteStore().deleteNote(authToken, noteGuid);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the note's title. */
    public void setNoteTitle(String noteGuid, String title) throws EDAMUserException {
        try {
            Note note = createNoteStore().getNote(authToken, noteGuid, false, false, false, false);
            note.setTitle(title);
            createNoteStore().updateNote(authToken, note);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the tag from every note that has it. */
    public void untagAll(String tagGuid) throws EDAMUserException {
        try {
            createNoteStore().untagAll(authToken, tagGuid);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Notebook createNotebook(String name) throws EDAMUserException {
        Notebook notebook = new Notebook();
        notebook.setName(name);
        try {
            return createNoteStore().createNotebook(authToken, notebook);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the note's thumbnail, size pixels square, to out. */
    public void writeNoteThumbnail(String noteGuid, int size, OutputStream out) {
        writeThumbnail("note/" + noteGuid, size, out);
    }

    /** Writes the resource's thumbnail, size pixels square, to out. */
    public void writeResourceThumbnail(String resourceGuid, int size, OutputStream out) {
        writeThumbnail("res/" + resourceGuid, size, out);
    }

    /** Thumbnails come from the shard's thm service, which takes the token as a POST parameter. */
    void writeThumbnail(String path, int size, OutputStream out) {
        try {
            String base = noteStoreUrl.replaceFirst("/notestore$", "");
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/thm/" + path + "?size=" + size).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream body = connection.getOutputStream();
            body.write(("auth=" + URLEncoder.encode(authToken, "UTF-8")).getBytes("UTF-8"));
            body.close();
            InputStream in = connection.getInputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shares the note and returns its public URL. */
    public String shareNote(String noteGuid) throws EDAMUserException {
        try {
            String key = createNoteStore().shareNote(authToken, noteGuid);
            return noteStoreUrl.replaceFirst("/notestore$", "") + "/sh/" + noteGuid + "/" + key;
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops sharing the note. */
    public void stopSharingNote(String noteGuid) throws EDAMUserException {
        try {
            createNoteStore().stopSharingNote(authToken, noteGuid);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Note counts per notebook and per tag for the filter. */
    public NoteCollectionCounts findNoteCounts(NoteFilter filter, boolean withTrash) throws EDAMUserException {
        try {
            return createNoteStore().findNoteCounts(authToken, filter, withTrash);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** This account's tag called name, made through the note store when it has none (its callers make new tags). */
    public Tag findOrCreateTag(String name) throws EDAMUserException {
        Tag tag = lookUpTag(name);
        if (tag != null) return tag;
        tag = new Tag();
        tag.setName(name);
        try {
            return createNoteStore().createTag(authToken, tag);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** This account's tag called name, or null. */
    Tag lookUpTag(String name) throws EDAMUserException {
        try {
            for (Tag tag : createNoteStore().listTags(authToken)) {
                if (name.equals(tag.getName())) return tag;
            }
            return null;
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a note with the title, the text and the images (Resource items) in the notebook. */
    public Note createNoteWithImages(String title, String text, List images, String notebookGuid) throws EDAMUserException {
        Note note = new Note();
        note.setTitle(title(title, text));
        StringBuilder body = new StringBuilder(EvernoteUtil.escape(text).replace("\n", "<br />"));
        if (images != null) {
            for (Object image : images) {
                note.addToResources((Resource) image);
                body.append("<br />").append(EvernoteUtil.createEnMediaTag((Resource) image));
            }
        }
        return create(note, body.toString(), notebookGuid);
    }

    /** Creates a note for one post: the prefix and text, then a link to the permalink; item is the post itself. */
    public Note createPostNote(String label, String text, List<String> tagNames, String notebookGuid, String permalink, Object item, String prefix) throws EDAMUserException {
        Note note = new Note();
        note.setTitle(title(label, text));
        if (tagNames != null) note.setTagNames(tagNames);
        StringBuilder body = new StringBuilder();
        if (prefix != null) body.append(EvernoteUtil.escape(prefix));
        body.append(EvernoteUtil.escape(text).replace("\n", "<br />"));
        if (permalink != null) {
            body.append("<br /><a href=\"").append(EvernoteUtil.escape(permalink)).append("\">").append(EvernoteUtil.escape(permalink)).append("</a>");
        }
        return create(note, body.toString(), notebookGuid);
    }

    /** The note's title: the label that the caller gives, else the text's first line (Evernote takes 1 to 255 characters). */
    static String title(String label, String text) {
        String title = label != null && label.trim().length() > 0 ? label : text == null ? "" : text.trim().split("\n")[0];
        title = title.trim();
        return title.length() == 0 ? "Untitled" : title.length() > 255 ? title.substring(0, 255).trim() : title;
    }

    Note create(Note note, String enmlBody, String notebookGuid) throws EDAMUserException {
        note.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">"
                + "<en-note>" + enmlBody + "</en-note>");
        if (notebookGuid != null && notebookGuid.length() > 0) note.setNotebookGuid(notebookGuid);
        try {
            return createNoteStore().createNote(authToken, note);
        } catch (EDAMUserException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
