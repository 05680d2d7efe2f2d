// Stand-in for Evernote's service: a plain sign-in page, the NoteStore API over Thrift's binary protocol on HTTP (read and written with evernote-api's own argument and result types) and the note and resource thumbnails.
package jp.velvitia.stub.evernote;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteCollectionCounts;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteAttributes;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.Tag;
import com.evernote.thrift.TBase;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TMessage;
import com.evernote.thrift.protocol.TMessageType;
import com.evernote.thrift.transport.TTransport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Reached through jp.velvitia.stub.web.WebHosts as www.evernote.com. The sign-in page /OAuth.action?oauth_callback=URI
 * with approve=NAME redirects to URI with the seeded user's token (oauth_token), edam_userId, username and
 * edam_noteStoreUrl. /shard/SHARD/notestore answers the NoteStore calls that the program makes; a token other than
 * the user's gets EDAMUserException AUTH_EXPIRED, an unknown guid EDAMNotFoundException. /shard/SHARD/thm/note/GUID
 * and /thm/res/GUID (POST auth=TOKEN) give a PNG. The data is stubs/jp/velvitia/stub/evernote/seed.json.
 */
public final class EvernoteStub implements HttpHandler {
    static final String SEED = "stubs/jp/velvitia/stub/evernote/seed.json";
    private static final Pattern STORE = Pattern.compile("^/shard/(\\w+)/notestore$");
    private static final Pattern THUMBNAIL = Pattern.compile("^/shard/(\\w+)/thm/(note|res)/([\\w-]+)$");

    /** One Evernote user's account and data. */
    static final class User {
        int id;
        String name;
        String shard;
        String token;
        final Map<String, Notebook> notebooks = new LinkedHashMap<>();
        final Map<String, Tag> tags = new LinkedHashMap<>();
        final Map<String, Note> notes = new LinkedHashMap<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int usn = 100;

    public EvernoteStub() {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            long now = System.currentTimeMillis();
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                User user = new User();
                user.id = u.get("id").getAsInt();
                user.name = u.get("name").getAsString();
                user.shard = u.get("shard").getAsString();
                user.token = "S=" + user.shard + ":U=" + Integer.toHexString(user.id) + ":E=stand-in:A=hamoooooon";
                for (JsonElement n : u.getAsJsonArray("notebooks")) {
                    Notebook notebook = new Notebook();
                    notebook.setGuid(guid());
                    notebook.setName(n.getAsString());
                    notebook.setDefaultNotebook(user.notebooks.isEmpty());
                    user.notebooks.put(notebook.getGuid(), notebook);
                }
                for (JsonElement t : u.getAsJsonArray("tags")) {
                    tagNamed(user, t.getAsString());
                }
                for (JsonElement n : u.getAsJsonArray("notes")) {
                    JsonObject o = n.getAsJsonObject();
                    Note note = new Note();
                    note.setTitle(o.get("title").getAsString());
                    note.setNotebookGuid(notebookNamed(user, o.get("notebook").getAsString()).getGuid());
                    List<String> tagNames = new ArrayList<>();
                    o.getAsJsonArray("tags").forEach(t -> tagNames.add(t.getAsString()));
                    note.setTagNames(tagNames);
                    note.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM "
                        + "\"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + o.get("text").getAsString() + "</en-note>");
                    if (o.has("image")) {
                        Resource picture = new Resource();
                        picture.setMime("image/png");
                        Data data = new Data();
                        data.setBody(png(64, new Color(0x2e7d32)));
                        data.setSize(data.getBody().length);
                        picture.setData(data);
                        note.addToResources(picture);
                    }
                    long time = now - o.get("minutes_ago").getAsLong() * 60000L;
                    store(user, note, time);
                }
                users.put(user.name, user);
            }
        } catch (IOException | EDAMNotFoundException e) {
            throw new IllegalStateException("Evernote stand-in seed " + SEED, e);
        }
    }

    /** The seeded user's token, for a run or a test that plants an account. */
    public String token(String name) {
        return users.get(name).token;
    }

    /** The titles of the user's notes that aren't deleted, newest first. */
    public synchronized List<String> titles(String name) {
        List<String> titles = new ArrayList<>();
        for (Note n : find(users.get(name), new NoteFilter())) {
            titles.add(n.getTitle());
        }
        return titles;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Matcher store = STORE.matcher(path);
        Matcher thumbnail = THUMBNAIL.matcher(path);
        if (path.equals("/OAuth.action")) {
            signIn(exchange, query);
        } else if (store.matches() && "POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                call(exchange.getRequestBody(), reply);
            } catch (Exception e) {
                // A standard Thrift server reports an unknown method or a failed call as a
                // TApplicationException in an EXCEPTION reply message; here any such failure
                // becomes HTTP 400 with the exception's text as plain text.
                reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(exchange, 200, "application/x-thrift", reply.toByteArray());
        } else if (thumbnail.matches() && "POST".equals(exchange.getRequestMethod())) {
            String token = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("auth");
            byte[] image = thumbnail(token, thumbnail.group(2), thumbnail.group(3),
                query.containsKey("size") ? Integer.parseInt(query.get("size")) : 300);
            if (image == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "image/png", image);
            }
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The plain sign-in page: a link per seeded user; approve=NAME goes back to the callback with the account. */
    private void signIn(HttpExchange exchange, Map<String, String> query) throws IOException {
        String callback = query.get("oauth_callback");
        User user = users.get(query.getOrDefault("approve", ""));
        if (callback == null) {
            reply(exchange, 400, "text/plain", "oauth_callback is required".getBytes(StandardCharsets.UTF_8));
        } else if (user == null) {
            StringBuilder page = new StringBuilder("<html><head><title>Evernote sign-in</title></head><body><p>Authorize hamoooooon as:</p>");
            for (String name : users.keySet()) {
                page.append("<p><a href=\"/OAuth.action?oauth_callback=").append(URLEncoder.encode(callback, "UTF-8"))
                    .append("&amp;approve=").append(name).append("\">").append(name).append("</a></p>");
            }
            reply(exchange, 200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            String store = "https://www.evernote.com/shard/" + user.shard + "/notestore";
            // Evernote's OAuth 1.0a sign-in sends the callback a temporary oauth_token and an
            // oauth_verifier, which the client then trades for the access token, edam_userId and
            // edam_noteStoreUrl; here the redirect carries the user's lasting token and the
            // account fields at once, and no exchange step is served.
            exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                + "oauth_token=" + URLEncoder.encode(user.token, "UTF-8") + "&edam_userId=" + user.id
                + "&username=" + URLEncoder.encode(user.name, "UTF-8") + "&edam_noteStoreUrl=" + URLEncoder.encode(store, "UTF-8"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        }
    }

    // ------------------------------------------------------------------ Thrift

    /** Reads one call (the method's _args type), runs it and writes its _result, as a Thrift server does. */
    private void call(InputStream in, OutputStream out) throws Exception {
        TBinaryProtocol protocol = new TBinaryProtocol(new StreamTransport(in, out));
        TMessage message = protocol.readMessageBegin();
        TBase<?> args = instance(message.name + "_args");
        args.read(protocol);
        protocol.readMessageEnd();
        TBase<?> result = instance(message.name + "_result");
        try {
            Object value;
            synchronized (this) {
                value = run(message.name, args);
            }
            if (value != null) {
                set(result, "success", value);
            }
        } catch (EDAMUserException e) {
            set(result, "userException", e);
        } catch (EDAMNotFoundException e) {
            set(result, "notFoundException", e);
        }
        protocol.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
        result.write(protocol);
        protocol.writeMessageEnd();
        protocol.getTransport().flush();
    }

    private Object run(String method, TBase<?> args) throws Exception {
        User user = caller((String) get(args, "authenticationToken"));
        switch (method) {
            case "listNotebooks":
                return new ArrayList<>(user.notebooks.values());
            case "listTags":
                return new ArrayList<>(user.tags.values());
            case "findNotes": {
                List<Note> found = find(user, (NoteFilter) get(args, "filter"));
                int offset = (Integer) get(args, "offset");
                NoteList list = new NoteList();
                list.setStartIndex(offset);
                list.setTotalNotes(found.size());
                // Evernote's findNotes returns notes without their content or resource bodies;
                // here each listed note is the stored object with every field it holds.
                list.setNotes(new ArrayList<>(found.subList(Math.min(offset, found.size()),
                    Math.min(found.size(), offset + (Integer) get(args, "maxNotes")))));
                return list;
            }
            case "findNoteOffset": {
                List<Note> found = find(user, (NoteFilter) get(args, "filter"));
                for (int i = 0; i < found.size(); i++) {
                    if (found.get(i).getGuid().equals(get(args, "guid"))) {
                        return i;
                    }
                }
                return -1;
            }
            case "findNoteCounts": {
                NoteCollectionCounts counts = new NoteCollectionCounts();
                counts.setNotebookCounts(new HashMap<>());
                counts.setTagCounts(new HashMap<>());
                for (Note n : find(user, (NoteFilter) get(args, "filter"))) {
                    counts.getNotebookCounts().merge(n.getNotebookGuid(), 1, Integer::sum);
                    for (String tag : n.getTagGuids() == null ? new ArrayList<String>() : n.getTagGuids()) {
                        counts.getTagCounts().merge(tag, 1, Integer::sum);
                    }
                }
                return counts;
            }
            case "getNote":
                // Evernote's getNote leaves out the content and resource bodies unless withContent
                // and withResourcesData ask for them; here those flags are never read and the
                // stored note itself, with all its fields, is returned.
                return note(user, (String) get(args, "guid"));
            case "createNote": {
                Note note = (Note) get(args, "note");
                if (!note.isSetTitle() || note.getTitle().trim().isEmpty()) {
                    throw userError(EDAMErrorCode.BAD_DATA_FORMAT, "Note.title");
                }
                if (note.isSetNotebookGuid()) {
                    notebook(user, note.getNotebookGuid());
                }
                return store(user, note, System.currentTimeMillis());
            }
            case "updateNote": {
                Note changed = (Note) get(args, "note");
                Note note = note(user, changed.getGuid());
                if (changed.isSetTitle()) {
                    note.setTitle(changed.getTitle());
                }
                if (changed.isSetContent()) {
                    note.setContent(changed.getContent());
                }
                if (changed.isSetNotebookGuid()) {
                    note.setNotebookGuid(notebook(user, changed.getNotebookGuid()).getGuid());
                }
                note.setTagGuids(changed.isSetTagGuids() ? new ArrayList<>(changed.getTagGuids()) : new ArrayList<>());
                if (changed.isSetTagNames()) {
                    for (String name : changed.getTagNames()) {
                        String guid = tagNamed(user, name).getGuid();
                        if (!note.getTagGuids().contains(guid)) {
                            note.getTagGuids().add(guid);
                        }
                    }
                }
                for (String guid : note.getTagGuids()) {
                    tag(user, guid);
                }
                note.setUpdated(System.currentTimeMillis());
                note.setUpdateSequenceNum(++usn);
                return note.deepCopy();
            }
            case "copyNote": {
                Note copy = note(user, (String) get(args, "noteGuid")).deepCopy();
                copy.setNotebookGuid(notebook(user, (String) get(args, "toNotebookGuid")).getGuid());
                copy.unsetGuid();
                copy.setTagNames(null);
                return store(user, copy, copy.getCreated());
            }
            case "deleteNote": {
                Note note = note(user, (String) get(args, "guid"));
                note.setActive(false);
                note.setDeleted(System.currentTimeMillis());
                note.setUpdateSequenceNum(++usn);
                return usn;
            }
            case "untagAll": {
                String tag = tag(user, (String) get(args, "guid")).getGuid();
                for (Note n : user.notes.values()) {
                    if (n.getTagGuids() != null) {
                        n.getTagGuids().remove(tag);
                    }
                }
                return null;
            }
            case "createNotebook": {
                Notebook notebook = (Notebook) get(args, "notebook");
                if (!notebook.isSetName() || notebook.getName().trim().isEmpty()) {
                    throw userError(EDAMErrorCode.BAD_DATA_FORMAT, "Notebook.name");
                }
                for (Notebook other : user.notebooks.values()) {
                    if (other.getName().equalsIgnoreCase(notebook.getName())) {
                        throw userError(EDAMErrorCode.DATA_CONFLICT, "Notebook.name");
                    }
                }
                notebook.setGuid(guid());
                notebook.setDefaultNotebook(false);
                notebook.setUpdateSequenceNum(++usn);
                user.notebooks.put(notebook.getGuid(), notebook);
                return notebook;
            }
            case "createTag": {
                Tag tag = (Tag) get(args, "tag");
                if (!tag.isSetName() || tag.getName().trim().isEmpty()) {
                    throw userError(EDAMErrorCode.BAD_DATA_FORMAT, "Tag.name");
                }
                // Evernote's createTag fails with DATA_CONFLICT on Tag.name when that name is
                // already in use; here the existing tag of that name, matched in any letter case,
                // is returned instead.
                return tagNamed(user, tag.getName());
            }
            case "shareNote": {
                Note note = note(user, (String) get(args, "guid"));
                if (note.getAttributes() == null) {
                    note.setAttributes(new NoteAttributes());
                }
                note.getAttributes().setShareDate(System.currentTimeMillis());
                return Integer.toHexString(note.getGuid().hashCode());
            }
            case "stopSharingNote": {
                Note note = note(user, (String) get(args, "guid"));
                if (note.getAttributes() != null) {
                    note.getAttributes().unsetShareDate();
                }
                return null;
            }
            default:
                throw new IllegalArgumentException("NoteStore." + method + " is not answered here");
        }
    }

    /** The notes that the filter finds (not deleted), most recently updated first. */
    private static List<Note> find(User user, NoteFilter filter) {
        List<Note> found = new ArrayList<>();
        for (Note n : user.notes.values()) {
            // NoteFilter.inactive, which lets Evernote search the trash, is ignored here: deleted
            // notes are always skipped.
            if (!n.isActive() || filter.isSetNotebookGuid() && !filter.getNotebookGuid().equals(n.getNotebookGuid())
                || filter.isSetTagGuids() && (n.getTagGuids() == null || !n.getTagGuids().containsAll(filter.getTagGuids()))) {
                continue;
            }
            String text = (n.getTitle() + " " + n.getContent().replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
            List<String> tagNames = new ArrayList<>();
            for (String guid : n.getTagGuids() == null ? new ArrayList<String>() : n.getTagGuids()) {
                tagNames.add(user.tags.get(guid).getName().toLowerCase(Locale.ROOT));
            }
            boolean all = true;
            // Evernote's search grammar as far as the program writes it: words, tag:NAME, -tag:NAME (tag:* any tag) and sharedate:*.
            for (String word : filter.isSetWords() ? filter.getWords().toLowerCase(Locale.ROOT).split("\\s+") : new String[0]) {
                if (word.equals("sharedate:*")) {
                    all &= n.getAttributes() != null && n.getAttributes().isSetShareDate();
                } else if (word.startsWith("tag:") || word.startsWith("-tag:")) {
                    String tag = word.substring(word.indexOf(':') + 1);
                    all &= (tag.equals("*") ? !tagNames.isEmpty() : tagNames.contains(tag)) == word.startsWith("tag:");
                } else {
                    // Other operators of Evernote's grammar, such as notebook: or created:, land
                    // in this branch and must appear literally in the title or text, where
                    // Evernote applies them as conditions.
                    all &= word.isEmpty() || text.contains(word);
                }
            }
            if (all) {
                found.add(n);
            }
        }
        // NoteFilter.order and ascending are ignored: results always come in order of most recent
        // update, while Evernote sorts by the requested NoteSortOrder and direction.
        found.sort((a, b) -> Long.compare(b.getUpdated(), a.getUpdated()));
        return found;
    }

    /** Gives the note its guid, times, notebook, tags (from its tag names) and resources, and keeps it. */
    private Note store(User user, Note note, long time) throws EDAMNotFoundException {
        note.setGuid(guid());
        note.setCreated(time);
        note.setUpdated(time);
        note.setActive(true);
        note.setUpdateSequenceNum(++usn);
        if (!note.isSetAttributes()) {
            note.setAttributes(new NoteAttributes());
        }
        if (!note.isSetNotebookGuid()) {
            note.setNotebookGuid(user.notebooks.keySet().iterator().next());
        }
        List<String> tags = note.isSetTagGuids() ? new ArrayList<>(note.getTagGuids()) : new ArrayList<>();
        for (String guid : tags) {
            tag(user, guid);
        }
        if (note.isSetTagNames()) {
            for (String name : note.getTagNames()) {
                tags.add(tagNamed(user, name).getGuid());
            }
            note.setTagNames(null);
        }
        note.setTagGuids(tags);
        if (note.isSetResources()) {
            for (Resource r : note.getResources()) {
                r.setGuid(guid());
                r.setNoteGuid(note.getGuid());
            }
        }
        if (note.isSetContent()) {
            note.setContentLength(note.getContent().getBytes(StandardCharsets.UTF_8).length);
        }
        user.notes.put(note.getGuid(), note);
        return note.deepCopy();
    }

    private User caller(String token) throws EDAMUserException {
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        throw userError(EDAMErrorCode.AUTH_EXPIRED, "authenticationToken");
    }

    private static Note note(User user, String guid) throws EDAMNotFoundException {
        Note note = user.notes.get(guid);
        if (note == null || !note.isActive()) {
            throw notFound("Note.guid", guid);
        }
        return note;
    }

    private static Notebook notebook(User user, String guid) throws EDAMNotFoundException {
        Notebook notebook = user.notebooks.get(guid);
        if (notebook == null) {
            throw notFound("Notebook.guid", guid);
        }
        return notebook;
    }

    private static Tag tag(User user, String guid) throws EDAMNotFoundException {
        Tag tag = user.tags.get(guid);
        if (tag == null) {
            throw notFound("Tag.guid", guid);
        }
        return tag;
    }

    private static Notebook notebookNamed(User user, String name) {
        return user.notebooks.values().stream().filter(n -> n.getName().equals(name)).findFirst().get();
    }

    /** The user's tag called name, made when there is none, as createNote does with a note's tag names. */
    private Tag tagNamed(User user, String name) {
        for (Tag t : user.tags.values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                return t;
            }
        }
        Tag tag = new Tag();
        tag.setGuid(guid());
        tag.setName(name);
        tag.setUpdateSequenceNum(++usn);
        user.tags.put(tag.getGuid(), tag);
        return tag;
    }

    private static String guid() {
        return UUID.randomUUID().toString();
    }

    private static EDAMUserException userError(EDAMErrorCode code, String parameter) {
        EDAMUserException e = new EDAMUserException(code);
        e.setParameter(parameter);
        return e;
    }

    private static EDAMNotFoundException notFound(String identifier, String key) {
        EDAMNotFoundException e = new EDAMNotFoundException();
        e.setIdentifier(identifier);
        e.setKey(key);
        return e;
    }

    /** A NoteStore argument or result type: evernote-api keeps them inside NoteStore, not public. */
    private static TBase<?> instance(String name) throws Exception {
        Constructor<?> c = Class.forName("com.evernote.edam.notestore.NoteStore$" + name).getDeclaredConstructor();
        c.setAccessible(true);
        return (TBase<?>) c.newInstance();
    }

    private static Object get(Object struct, String name) throws Exception {
        Field f = struct.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(struct);
    }

    /** Sets a result's field; a number also marks itself set, as its generated setter would. */
    private static void set(Object struct, String name, Object value) throws Exception {
        Field f = struct.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(struct, value);
        if (f.getType().isPrimitive()) {
            Field isSet = struct.getClass().getDeclaredField("__isset_vector");
            isSet.setAccessible(true);
            ((boolean[]) isSet.get(struct))[0] = true;
        }
    }

    /** Thrift's transport over the request's body and the reply's bytes. */
    private static final class StreamTransport extends TTransport {
        private final InputStream in;
        private final OutputStream out;

        StreamTransport(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        @Override
        public boolean isOpen() {
            return true;
        }

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }

        @Override
        public int read(byte[] buf, int off, int len) throws com.evernote.thrift.transport.TTransportException {
            try {
                int n = in.read(buf, off, len);
                if (n < 0) {
                    throw new com.evernote.thrift.transport.TTransportException(com.evernote.thrift.transport.TTransportException.END_OF_FILE);
                }
                return n;
            } catch (IOException e) {
                throw new com.evernote.thrift.transport.TTransportException(e);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) throws com.evernote.thrift.transport.TTransportException {
            try {
                out.write(buf, off, len);
            } catch (IOException e) {
                throw new com.evernote.thrift.transport.TTransportException(e);
            }
        }
    }

    // ------------------------------------------------------------------ thumbnails

    /** A note's thumbnail (its first picture, else a blank page) or a resource's, size pixels square; null if unknown. */
    private synchronized byte[] thumbnail(String token, String kind, String guid, int size) throws IOException {
        User user = users.values().stream().filter(u -> u.token.equals(token)).findFirst().orElse(null);
        if (user == null) {
            return null;
        }
        for (Note n : user.notes.values()) {
            Resource picture = null;
            for (Resource r : n.isSetResources() ? n.getResources() : new ArrayList<Resource>()) {
                if (kind.equals("res") ? r.getGuid().equals(guid) : picture == null) {
                    picture = r;
                }
            }
            if (kind.equals("note") ? n.getGuid().equals(guid) : picture != null) {
                // A note with no picture gets a plain white square here, where Evernote's
                // thumbnail renders the note's own content.
                return picture == null ? png(size, Color.WHITE) : scaled(picture.getData().getBody(), size);
            }
        }
        return null;
    }

    private static byte[] scaled(byte[] image, int size) throws IOException {
        BufferedImage source = ImageIO.read(new java.io.ByteArrayInputStream(image));
        if (source == null) {
            return png(size, Color.LIGHT_GRAY);
        }
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(source, 0, 0, size, size, null);
        g.dispose();
        return encode(out);
    }

    private static byte[] png(int size, Color color) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
