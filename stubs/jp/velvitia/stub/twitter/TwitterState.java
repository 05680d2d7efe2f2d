// Stand-in for the Twitter API: the in-memory accounts, statuses, lists, direct messages and searches that TwitterStub serves, answered in the JSON that twitter4j 4.0.7 parses.
package jp.velvitia.stub.twitter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.LongFunction;
import java.util.function.LongPredicate;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class TwitterState {

    /** A Twitter error: the HTTP status and Twitter's error code and message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One API call: the calling user, the parameters, uploaded files and a JSON body. */
    static final class Request {
        long viewer;
        String consumerKey;
        String pathId;
        JsonObject body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        boolean has(String name) {
            return params.containsKey(name) && !params.get(name).isEmpty();
        }

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name, long fallback) {
            return has(name) ? Long.parseLong(param(name).trim()) : fallback;
        }

        int intParam(String name, int fallback) {
            return has(name) ? Integer.parseInt(param(name).trim()) : fallback;
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(param(name));
        }
    }

    static final class Account {
        long id;
        long createdAt;
        String screenName;
        String name;
        String description = "";
        String location = "";
        String url;
        boolean locked;
        byte[] image;
        int imageVersion;
        byte[] banner;
        int bannerVersion;
        final LinkedHashSet<Long> friends = new LinkedHashSet<>();
        final LinkedHashSet<Long> requested = new LinkedHashSet<>();
        final LinkedHashSet<Long> blocked = new LinkedHashSet<>();
    }

    static final class Tweet {
        long id;
        long userId;
        long createdAt;
        long replyTo = -1;
        long replyToUser = -1;
        long retweetOf = -1;
        String text;
        String source;
        Double latitude;
        Double longitude;
        final List<Long> media = new ArrayList<>();
    }

    static final class TwitterList {
        long id;
        long ownerId;
        long createdAt;
        String name;
        String slug;
        String description = "";
        boolean open = true;
        final LinkedHashSet<Long> members = new LinkedHashSet<>();
        final LinkedHashSet<Long> subscribers = new LinkedHashSet<>();
    }

    static final class Message {
        long id;
        long senderId;
        long recipientId;
        long createdAt;
        String text;
    }

    static final class SavedSearch {
        long id;
        long userId;
        long createdAt;
        String query;
    }

    static final class Media {
        long id;
        long totalBytes;
        String type;
        byte[] data;
        final TreeMap<Integer, byte[]> segments = new TreeMap<>();
    }

    static final class Place {
        int woeid;
        int parent;
        int typeCode;
        String name;
        String country;
        String countryCode;
        String typeName;
    }

    static final class Category {
        String slug;
        String name;
        final List<Long> members = new ArrayList<>();
    }

    /** An open user stream: events that concern userId are written to out, one JSON a line. */
    static final class Stream {
        final long userId;
        final boolean userOnly;
        final OutputStream out;
        /** A statuses/sample stream: every public status rather than those that concern the user. */
        boolean sample;
        /** The words of a user stream's track parameter: public statuses that contain one go to it too. */
        List<String> track = Collections.emptyList();
        volatile boolean open = true;

        Stream(long userId, boolean userOnly, OutputStream out) {
            this.userId = userId;
            this.userOnly = userOnly;
            this.out = out;
        }

        synchronized void write(String line) {
            if (!open) {
                return;
            }
            try {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                open = false;
                notifyAll();
            }
        }
    }

    /**
     * Every resource in LIMITED gets the same 180 calls per 15-minute window in this stub. Twitter
     * sets a limit for each endpoint; statuses/home_timeline, for example, allows 15 calls a
     * window under user auth.
     */
    static final int RATE_LIMIT = 180;
    static final long RATE_WINDOW = 15 * 60 * 1000L;
    /** The GET resources that are rate limited, as application/rate_limit_status lists them. */
    static final String[] LIMITED = {"account/verify_credentials", "users/show", "users/lookup", "users/search",
        "users/suggestions", "users/suggestions/:slug/members", "statuses/home_timeline", "statuses/mentions_timeline",
        "statuses/user_timeline", "statuses/show/:id", "statuses/retweets/:id", "statuses/retweeters/ids",
        "statuses/retweets_of_me", "favorites/list", "friendships/incoming", "friendships/outgoing", "friends/ids",
        "followers/ids", "blocks/ids", "lists/list", "lists/show", "lists/members", "lists/memberships",
        "lists/subscribers", "lists/subscriptions", "lists/statuses", "direct_messages/events/list",
        "direct_messages/events/show", "saved_searches/list", "search/tweets", "trends/place", "trends/available",
        "application/rate_limit_status"};

    private static final Pattern URL = Pattern.compile("https?://[^\\s]+");
    private static final Pattern MENTION = Pattern.compile("(?<![A-Za-z0-9_@])@([A-Za-z0-9_]{1,15})");
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\p{L}\\p{N}_#])#([\\p{L}\\p{N}_]*[\\p{L}_][\\p{L}\\p{N}_]*)");
    private static final Pattern JAPANESE = Pattern.compile("[\\p{InHiragana}\\p{InKatakana}\\p{InCJKUnifiedIdeographs}]");

    final String base;
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final TreeMap<Long, Tweet> tweets = new TreeMap<>();
    /** Favourites in the order they were made: {user id, status id}. */
    final List<long[]> favorites = new ArrayList<>();
    final Map<Long, TwitterList> lists = new LinkedHashMap<>();
    final TreeMap<Long, Message> messages = new TreeMap<>();
    final Map<Long, SavedSearch> savedSearches = new LinkedHashMap<>();
    final Map<Long, Media> media = new HashMap<>();
    final List<Place> places = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Stream> streams = new ArrayList<>();
    /** Calls per user and resource in the current window: "user route" to {window start, count}. */
    final Map<String, long[]> calls = new HashMap<>();
    /** "full_text" while a call asks for tweet_mode=extended, else "text": twitter4j slides indices once per field. */
    String textKey = "text";
    long nextTweetId;
    long nextListId;
    long nextMessageId;
    long nextSearchId;
    long nextMediaId;

    TwitterState(String base) {
        this.base = base;
    }

    // ------------------------------------------------------------------ seed

    /** Loads the seed data file; ages are given in minutes before now. */
    void load(Reader reader, Map<String, String[]> seededTokens) {
        long now = System.currentTimeMillis();
        JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account();
            a.id = u.get("id").getAsLong();
            a.screenName = u.get("screen_name").getAsString();
            a.name = u.get("name").getAsString();
            a.description = text(u, "description", "");
            a.location = text(u, "location", "");
            a.url = text(u, "url", null);
            a.locked = u.has("protected") && u.get("protected").getAsBoolean();
            a.createdAt = now - minutes(u, "minutes_ago");
            accounts.put(a.id, a);
            if (u.has("token")) {
                seededTokens.put(u.get("token").getAsString(),
                    new String[] {u.get("token_secret").getAsString(), String.valueOf(a.id)});
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = byName(u.get("screen_name").getAsString());
            for (String name : names(u, "follows")) {
                a.friends.add(byName(name).id);
            }
            for (String name : names(u, "requested")) {
                a.requested.add(byName(name).id);
            }
            for (String name : names(u, "blocks")) {
                a.blocked.add(byName(name).id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("statuses")) {
            JsonObject s = e.getAsJsonObject();
            Tweet t = new Tweet();
            t.id = s.get("id").getAsLong();
            t.userId = byName(s.get("user").getAsString()).id;
            t.createdAt = now - minutes(s, "minutes_ago");
            t.source = "web";
            if (s.has("retweet_of")) {
                Tweet original = tweets.get(s.get("retweet_of").getAsLong());
                t.retweetOf = original.id;
                t.text = "RT @" + accounts.get(original.userId).screenName + ": " + original.text;
            } else {
                t.text = s.get("text").getAsString();
            }
            if (s.has("in_reply_to")) {
                t.replyTo = s.get("in_reply_to").getAsLong();
                t.replyToUser = tweets.get(t.replyTo).userId;
            }
            tweets.put(t.id, t);
            for (String name : names(s, "favorited_by")) {
                favorites.add(new long[] {byName(name).id, t.id});
            }
        }
        for (JsonElement e : seed.getAsJsonArray("lists")) {
            JsonObject l = e.getAsJsonObject();
            TwitterList list = new TwitterList();
            list.id = l.get("id").getAsLong();
            list.ownerId = byName(l.get("owner").getAsString()).id;
            list.name = l.get("name").getAsString();
            list.slug = slug(list.ownerId, list.name, -1);
            list.description = text(l, "description", "");
            list.open = !l.has("public") || l.get("public").getAsBoolean();
            list.createdAt = now - minutes(l, "minutes_ago");
            for (String name : names(l, "members")) {
                list.members.add(byName(name).id);
            }
            for (String name : names(l, "subscribers")) {
                list.subscribers.add(byName(name).id);
            }
            lists.put(list.id, list);
        }
        long messageId = 1000;
        for (JsonElement e : seed.getAsJsonArray("direct_messages")) {
            JsonObject d = e.getAsJsonObject();
            Message m = new Message();
            m.id = d.has("id") ? d.get("id").getAsLong() : ++messageId;
            m.senderId = byName(d.get("from").getAsString()).id;
            m.recipientId = byName(d.get("to").getAsString()).id;
            m.text = d.get("text").getAsString();
            m.createdAt = now - minutes(d, "minutes_ago");
            messages.put(m.id, m);
        }
        long searchId = 100;
        for (JsonElement e : seed.getAsJsonArray("saved_searches")) {
            JsonObject s = e.getAsJsonObject();
            SavedSearch search = new SavedSearch();
            search.id = ++searchId;
            search.userId = byName(s.get("user").getAsString()).id;
            search.query = s.get("query").getAsString();
            search.createdAt = now - minutes(s, "minutes_ago");
            savedSearches.put(search.id, search);
        }
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            Place place = new Place();
            place.woeid = p.get("woeid").getAsInt();
            place.parent = p.get("parent").getAsInt();
            place.name = p.get("name").getAsString();
            place.country = text(p, "country", "");
            place.countryCode = text(p, "country_code", null);
            place.typeName = p.get("type").getAsString();
            place.typeCode = p.get("type_code").getAsInt();
            places.add(place);
        }
        for (JsonElement e : seed.getAsJsonArray("suggestion_categories")) {
            JsonObject c = e.getAsJsonObject();
            Category category = new Category();
            category.slug = c.get("slug").getAsString();
            category.name = c.get("name").getAsString();
            for (String name : names(c, "members")) {
                category.members.add(byName(name).id);
            }
            categories.add(category);
        }
        nextTweetId = tweets.isEmpty() ? 1 : tweets.lastKey() + 1;
        nextListId = lists.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        nextMessageId = messages.isEmpty() ? 1 : messages.lastKey() + 1;
        nextSearchId = searchId + 1;
        nextMediaId = 710000000000000001L;
    }

    private static long minutes(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() * 60000L : 0;
    }

    private static String text(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static List<String> names(JsonObject o, String key) {
        List<String> result = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                result.add(e.getAsString());
            }
        }
        return result;
    }

    Account byName(String screenName) {
        for (Account a : accounts.values()) {
            if (a.screenName.equalsIgnoreCase(screenName)) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ rate limits

    /** Counts a GET call; returns {limit, remaining, reset seconds} or throws 429 once the window is used up. */
    long[] count(long viewer, String route) {
        long now = System.currentTimeMillis();
        long[] window = calls.computeIfAbsent(viewer + " " + route, k -> new long[] {now, 0});
        if (now - window[0] >= RATE_WINDOW) {
            window[0] = now;
            window[1] = 0;
        }
        long reset = (window[0] + RATE_WINDOW) / 1000;
        if (window[1] >= RATE_LIMIT) {
            throw new ApiError(429, 88, "Rate limit exceeded");
        }
        window[1]++;
        return new long[] {RATE_LIMIT, RATE_LIMIT - window[1], reset};
    }

    private JsonObject rateLimitStatus(long viewer) {
        long now = System.currentTimeMillis();
        JsonObject resources = new JsonObject();
        for (String route : LIMITED) {
            long[] window = calls.get(viewer + " " + route);
            boolean current = window != null && now - window[0] < RATE_WINDOW;
            String family = route.substring(0, route.indexOf('/'));
            if (!resources.has(family)) {
                resources.add(family, new JsonObject());
            }
            resources.getAsJsonObject(family).add("/" + route, o("limit", RATE_LIMIT,
                "remaining", current ? RATE_LIMIT - window[1] : RATE_LIMIT,
                "reset", (current ? window[0] + RATE_WINDOW : now + RATE_WINDOW) / 1000));
        }
        // rate_limit_context holds the account id here, while Twitter puts the access token string
        // itself in access_token.
        return o("rate_limit_context", o("access_token", String.valueOf(viewer)), "resources", resources);
    }

    // ------------------------------------------------------------------ the API

    /** Answers one REST call; null means an empty reply. */
    JsonElement call(String route, Request r) {
        textKey = "extended".equals(r.param("tweet_mode")) ? "full_text" : "text";
        long me = r.viewer;
        switch (route) {
            case "account/verify_credentials":
                return userJson(accounts.get(me), me, true);
            case "users/show":
                return userJson(user(r), me, true);
            case "users/lookup": {
                JsonArray result = new JsonArray();
                // Any number of ids or screen names is looked up in one call here, while Twitter's
                // users/lookup takes at most 100 per request.
                for (String key : (r.has("user_id") ? r.param("user_id") : r.param("screen_name") + "").split(",")) {
                    Account a = r.has("user_id") ? accounts.get(Long.parseLong(key.trim())) : byName(key.trim());
                    if (a != null) {
                        result.add(userJson(a, me, true));
                    }
                }
                if (result.size() == 0) {
                    throw new ApiError(404, 17, "No user matches for specified terms.");
                }
                return result;
            }
            case "users/search": {
                String q = r.param("q").toLowerCase(Locale.ROOT);
                List<Account> found = accounts.values().stream()
                    .filter(a -> a.screenName.toLowerCase(Locale.ROOT).contains(q) || a.name.toLowerCase(Locale.ROOT).contains(q))
                    .collect(Collectors.toList());
                int perPage = Math.min(r.intParam("count", r.intParam("per_page", 20)), 20);
                int from = (r.intParam("page", 1) - 1) * perPage;
                return users(found.subList(Math.min(from, found.size()), Math.min(from + perPage, found.size())), me);
            }
            case "users/suggestions": {
                JsonArray result = new JsonArray();
                for (Category c : categories) {
                    result.add(o("name", c.name, "slug", c.slug, "size", c.members.size()));
                }
                return result;
            }
            case "users/suggestions/:slug/members":
                for (Category c : categories) {
                    if (c.slug.equals(r.pathId)) {
                        return users(c.members.stream().map(accounts::get).collect(Collectors.toList()), me);
                    }
                }
                throw notFound();
            case "statuses/home_timeline":
                // exclude_replies is not read for the home timeline, so replies always stay in it.
                // Twitter's home_timeline drops them when exclude_replies is true.
                return statuses(page(r, t -> t.userId == me || accounts.get(me).friends.contains(t.userId)), me);
            case "statuses/mentions_timeline":
                return statuses(page(r, t -> t.retweetOf < 0 && t.userId != me && mentions(t).contains(me)
                    && canSee(me, t)), me);
            case "statuses/user_timeline": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                checkVisible(me, a.id);
                boolean retweets = !"false".equals(r.param("include_rts"));
                boolean replies = !"true".equals(r.param("exclude_replies"));
                return statuses(page(r, t -> t.userId == a.id && (retweets || t.retweetOf < 0)
                    && (replies || t.replyTo < 0)), me);
            }
            case "statuses/retweets_of_me":
                return statuses(page(r, t -> t.userId == me && t.retweetOf < 0 && !retweetsOf(t.id).isEmpty()), me);
            case "statuses/show/:id": {
                Tweet t = tweet(Long.parseLong(r.pathId));
                checkVisible(me, t.userId);
                return statusJson(t, me, true);
            }
            case "statuses/update":
                return statusJson(update(r), me, true);
            case "statuses/update_with_media": {
                Media m = new Media();
                m.id = nextMediaId++;
                m.data = file(r, "media[]");
                m.totalBytes = m.data.length;
                m.type = sniff(m.data);
                media.put(m.id, m);
                r.params.put("media_ids", String.valueOf(m.id));
                return statusJson(update(r), me, true);
            }
            case "statuses/destroy/:id":
                return destroy(me, tweet(Long.parseLong(r.pathId)));
            case "statuses/retweet/:id":
                return statusJson(retweet(me, tweet(Long.parseLong(r.pathId))), me, true);
            case "statuses/retweets/:id": {
                List<Tweet> retweets = retweetsOf(tweet(Long.parseLong(r.pathId)).id);
                Collections.reverse(retweets);
                return statuses(retweets.subList(0, Math.min(r.intParam("count", 100), retweets.size())), me);
            }
            case "statuses/retweeters/ids": {
                List<Long> ids = new ArrayList<>();
                for (Tweet t : retweetsOf(tweet(r.longParam("id", 0)).id)) {
                    ids.add(0, t.userId);
                }
                return ids(ids, r, 100);
            }
            case "favorites/create":
                return favorite(me, tweet(r.longParam("id", 0)), true);
            case "favorites/destroy":
                return favorite(me, tweet(r.longParam("id", 0)), false);
            case "favorites/list": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                List<Tweet> liked = new ArrayList<>();
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    if (favorites.get(i)[0] == a.id && tweets.containsKey(favorites.get(i)[1])) {
                        liked.add(tweets.get(favorites.get(i)[1]));
                    }
                }
                return statuses(page(r, liked), me);
            }
            case "friendships/create":
                return follow(me, user(r));
            case "friendships/destroy":
                return unfollow(me, user(r));
            case "friendships/incoming":
                return ids(reversed(accounts.values().stream().filter(a -> a.requested.contains(me))
                    .map(a -> a.id).collect(Collectors.toList())), r, 5000);
            case "friendships/outgoing":
                return ids(reversed(accounts.get(me).requested), r, 5000);
            case "friends/ids": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                return ids(reversed(a.friends), r, 5000);
            }
            case "followers/ids": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                return ids(reversed(followers(a.id)), r, 5000);
            }
            case "blocks/create":
            // perform_block is never read, so reporting always blocks. That matches Twitter's
            // default, but Twitter skips the block when perform_block is false.
            case "users/report_spam":
                return block(me, user(r), true);
            case "blocks/destroy":
                return block(me, user(r), false);
            case "blocks/ids":
                return ids(reversed(accounts.get(me).blocked), r, 5000);
            case "lists/list": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                List<TwitterList> owned = new ArrayList<>();
                List<TwitterList> subscribed = new ArrayList<>();
                for (TwitterList l : lists.values()) {
                    if (l.ownerId == a.id && (l.open || a.id == me)) {
                        owned.add(l);
                    } else if (l.subscribers.contains(a.id) && (l.open || l.ownerId == me)) {
                        subscribed.add(l);
                    }
                }
                // Every matching list is returned here, while Twitter's lists/list returns at most
                // 100.
                List<TwitterList> all = new ArrayList<>(r.flag("reverse") ? owned : subscribed);
                all.addAll(r.flag("reverse") ? subscribed : owned);
                return listsJson(all, me);
            }
            case "lists/show":
                return listJson(list(r, me), me);
            case "lists/create": {
                if (!r.has("name")) {
                    throw new ApiError(403, 25, "Missing required parameter: name.");
                }
                TwitterList l = new TwitterList();
                l.id = nextListId++;
                l.ownerId = me;
                l.createdAt = System.currentTimeMillis();
                l.name = r.param("name");
                l.slug = slug(me, l.name, l.id);
                l.open = !"private".equals(r.param("mode"));
                l.description = r.has("description") ? r.param("description") : "";
                lists.put(l.id, l);
                return listJson(l, me);
            }
            case "lists/update": {
                TwitterList l = ownList(r, me);
                if (r.has("name")) {
                    l.name = r.param("name");
                    l.slug = slug(me, l.name, l.id);
                }
                if (r.has("mode")) {
                    l.open = !"private".equals(r.param("mode"));
                }
                if (r.params.containsKey("description")) {
                    l.description = r.param("description");
                }
                return listJson(l, me);
            }
            case "lists/destroy": {
                TwitterList l = ownList(r, me);
                JsonObject json = listJson(l, me);
                lists.remove(l.id);
                return json;
            }
            case "lists/members/create":
            case "lists/members/create_all":
            case "lists/members/destroy":
            case "lists/members/destroy_all":
                return members(ownList(r, me), r, route.contains("create"));
            case "lists/members":
                return usersPage(list(r, me).members, r, me);
            case "lists/subscribers":
                return usersPage(list(r, me).subscribers, r, me);
            case "lists/memberships": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                boolean owned = r.flag("filter_to_owned_lists");
                return listsPage(lists.values().stream().filter(l -> l.members.contains(a.id)
                    && (owned ? l.ownerId == me : l.open || l.ownerId == me)).collect(Collectors.toList()), r, me);
            }
            case "lists/subscriptions": {
                Account a = r.has("user_id") || r.has("screen_name") ? user(r) : accounts.get(me);
                return listsPage(lists.values().stream().filter(l -> l.subscribers.contains(a.id)
                    && (l.open || l.ownerId == me)).collect(Collectors.toList()), r, me);
            }
            case "lists/statuses": {
                TwitterList l = list(r, me);
                boolean retweets = !"false".equals(r.param("include_rts"));
                return statuses(page(r, t -> l.members.contains(t.userId) && (retweets || t.retweetOf < 0)
                    && canSee(me, t)), me);
            }
            case "lists/subscribers/create":
            case "lists/subscribers/destroy":
                return subscribe(me, list(r, me), route.endsWith("create"));
            case "direct_messages/events/list": {
                List<Message> mine = new ArrayList<>();
                for (Message m : messages.descendingMap().values()) {
                    if (m.senderId == me || m.recipientId == me) {
                        mine.add(m);
                    }
                }
                // Every stored message of the viewer is listed here, and the cursor is a plain
                // offset into them. Twitter's events/list only reaches back 30 days and hands out
                // opaque cursor strings.
                int from = r.has("cursor") ? Integer.parseInt(r.param("cursor")) : 0;
                int to = Math.min(from + Math.min(r.intParam("count", 20), 50), mine.size());
                JsonArray events = new JsonArray();
                for (Message m : mine.subList(Math.min(from, to), to)) {
                    events.add(eventJson(m));
                }
                JsonObject result = o("events", events);
                if (to < mine.size()) {
                    result.addProperty("next_cursor", String.valueOf(to));
                }
                return result;
            }
            case "direct_messages/events/show":
                return o("event", eventJson(message(r.longParam("id", 0), me)));
            case "direct_messages/events/new":
                return o("event", eventJson(send(me, r.body)));
            case "direct_messages/events/destroy": {
                Message m = message(r.longParam("id", 0), me);
                // The message is removed for both sender and recipient here. Twitter removes it
                // only from the calling user's view, and the other party can still read it.
                messages.remove(m.id);
                return null;
            }
            case "saved_searches/list": {
                JsonArray result = new JsonArray();
                for (SavedSearch s : savedSearches.values()) {
                    if (s.userId == me) {
                        result.add(searchJson(s));
                    }
                }
                return result;
            }
            case "saved_searches/create": {
                for (SavedSearch s : savedSearches.values()) {
                    if (s.userId == me && s.query.equals(r.param("query"))) {
                        throw new ApiError(403, 172, "You have already saved this search.");
                    }
                }
                SavedSearch s = new SavedSearch();
                s.id = nextSearchId++;
                s.userId = me;
                s.query = r.param("query");
                s.createdAt = System.currentTimeMillis();
                savedSearches.put(s.id, s);
                return searchJson(s);
            }
            case "saved_searches/destroy/:id": {
                SavedSearch s = savedSearches.get(Long.parseLong(r.pathId));
                if (s == null || s.userId != me) {
                    throw notFound();
                }
                savedSearches.remove(s.id);
                return searchJson(s);
            }
            case "search/tweets":
                return search(r, me);
            case "trends/place":
                // A missing id falls back to woeid 1 here, where Twitter requires the id
                // parameter.
                return trends(r.intParam("id", 1));
            case "trends/available": {
                JsonArray result = new JsonArray();
                for (Place p : places) {
                    result.add(o("name", p.name, "woeid", p.woeid, "parentid", p.parent, "country", p.country,
                        "countryCode", p.countryCode, "placeType", o("code", p.typeCode, "name", p.typeName),
                        "url", base + "1.1/trends/place.json?id=" + p.woeid));
                }
                return result;
            }
            case "application/rate_limit_status":
                return rateLimitStatus(me);
            case "account/update_profile": {
                Account a = accounts.get(me);
                if (r.has("name")) {
                    a.name = r.param("name");
                }
                if (r.params.containsKey("url")) {
                    a.url = r.param("url").isEmpty() ? null : r.param("url");
                }
                if (r.params.containsKey("location")) {
                    a.location = r.param("location");
                }
                if (r.params.containsKey("description")) {
                    a.description = r.param("description");
                }
                publish(id -> id == me, id -> o("event", "user_update", "created_at", date(System.currentTimeMillis()),
                    "source", userJson(a, id, false), "target", userJson(a, id, false)));
                return userJson(a, me, true);
            }
            case "account/update_profile_image": {
                Account a = accounts.get(me);
                a.image = file(r, "image");
                a.imageVersion++;
                return userJson(a, me, true);
            }
            case "account/update_profile_banner": {
                Account a = accounts.get(me);
                a.banner = file(r, "banner");
                a.bannerVersion++;
                return null;
            }
            case "account/remove_profile_banner": {
                Account a = accounts.get(me);
                a.banner = null;
                a.bannerVersion = 0;
                return null;
            }
            case "media/upload":
                return upload(r);
            default:
                throw notFound();
        }
    }

    static ApiError notFound() {
        return new ApiError(404, 34, "Sorry, that page does not exist.");
    }

    private static byte[] file(Request r, String name) {
        byte[] data = r.files.get(name);
        if (data == null || data.length == 0) {
            throw new ApiError(400, 38, name + " parameter is missing.");
        }
        return data;
    }

    // ------------------------------------------------------------------ lookups

    Account user(Request r) {
        Account a = r.has("user_id") ? accounts.get(r.longParam("user_id", 0))
            : r.has("screen_name") ? byName(r.param("screen_name")) : null;
        if (a == null) {
            throw new ApiError(404, 50, "User not found.");
        }
        return a;
    }

    Tweet tweet(long id) {
        Tweet t = tweets.get(id);
        if (t == null) {
            throw new ApiError(404, 144, "No status found with that ID.");
        }
        return t;
    }

    private Message message(long id, long me) {
        Message m = messages.get(id);
        if (m == null || (m.senderId != me && m.recipientId != me)) {
            throw notFound();
        }
        return m;
    }

    private TwitterList list(Request r, long me) {
        TwitterList found = null;
        if (r.has("list_id")) {
            found = lists.get(r.longParam("list_id", 0));
        } else if (r.has("slug")) {
            Account owner = r.has("owner_id") ? accounts.get(r.longParam("owner_id", 0)) : byName(r.param("owner_screen_name"));
            for (TwitterList l : lists.values()) {
                if (owner != null && l.ownerId == owner.id && l.slug.equals(r.param("slug"))) {
                    found = l;
                }
            }
        }
        if (found == null || (!found.open && found.ownerId != me)) {
            throw notFound();
        }
        return found;
    }

    private TwitterList ownList(Request r, long me) {
        TwitterList l = list(r, me);
        if (l.ownerId != me) {
            throw new ApiError(403, 87, "Client is not permitted to perform this action.");
        }
        return l;
    }

    private String slug(long owner, String name, long self) {
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}_]+", "-").replaceAll("^-|-$", "");
        String candidate = slug.isEmpty() ? "list" : slug;
        for (int n = 2; ; n++) {
            String tried = candidate;
            if (lists.values().stream().noneMatch(l -> l.ownerId == owner && l.id != self && l.slug.equals(tried))) {
                return candidate;
            }
            candidate = slug + "-" + n;
        }
    }

    List<Long> followers(long id) {
        return accounts.values().stream().filter(a -> a.friends.contains(id)).map(a -> a.id).collect(Collectors.toList());
    }

    List<Tweet> retweetsOf(long id) {
        return tweets.values().stream().filter(t -> t.retweetOf == id).collect(Collectors.toList());
    }

    private Tweet myRetweet(long me, long id) {
        return tweets.values().stream().filter(t -> t.retweetOf == id && t.userId == me).findFirst().orElse(null);
    }

    private boolean favorited(long me, long id) {
        return favorites.stream().anyMatch(f -> f[0] == me && f[1] == id);
    }

    /** Ids of the accounts that a status mentions by @name. */
    Set<Long> mentions(Tweet t) {
        Set<Long> ids = new LinkedHashSet<>();
        Matcher m = MENTION.matcher(t.text);
        while (m.find()) {
            Account a = byName(m.group(1));
            if (a != null) {
                ids.add(a.id);
            }
        }
        return ids;
    }

    private boolean canSee(long me, Tweet t) {
        Account author = accounts.get(t.userId);
        Account viewer = accounts.get(me);
        return !viewer.blocked.contains(author.id) && (!author.locked || author.id == me || viewer.friends.contains(author.id));
    }

    private void checkVisible(long me, long author) {
        Account a = accounts.get(author);
        if (a.locked && a.id != me && !accounts.get(me).friends.contains(a.id)) {
            throw new ApiError(401, 179, "Sorry, you are not authorized to see this status.");
        }
    }

    private static <T> List<T> reversed(Collection<T> items) {
        List<T> result = new ArrayList<>(items);
        Collections.reverse(result);
        return result;
    }

    // ------------------------------------------------------------------ paging and cursors

    private List<Tweet> page(Request r, Predicate<Tweet> filter) {
        List<Tweet> newestFirst = new ArrayList<>();
        for (Tweet t : tweets.descendingMap().values()) {
            if (filter.test(t)) {
                newestFirst.add(t);
            }
        }
        return page(r, newestFirst);
    }

    /** Applies since_id, max_id, count and page to statuses given newest first. */
    private List<Tweet> page(Request r, List<Tweet> newestFirst) {
        long since = r.longParam("since_id", 0);
        long max = r.longParam("max_id", Long.MAX_VALUE);
        int count = Math.min(r.intParam("count", 20), 200);
        int skip = (r.intParam("page", 1) - 1) * count;
        List<Tweet> result = new ArrayList<>();
        for (Tweet t : newestFirst) {
            if (t.id > since && t.id <= max && skip-- <= 0 && result.size() < count) {
                result.add(t);
            }
        }
        return result;
    }

    /** Cursors are the offset plus one; -1 is the first page and 0 means no further page. */
    private static int[] cursorRange(Request r, int total, int defaultCount) {
        // Of these values, only the -1 first page and the 0 end match Twitter's meaning. Twitter's
        // other cursors are opaque numbers, not offsets that a client could work out.
        long cursor = r.longParam("cursor", -1);
        int from = cursor == -1 || cursor == 0 ? 0 : (int) Math.abs(cursor) - 1;
        int count = r.intParam("count", defaultCount);
        return new int[] {Math.min(from, total), Math.min(from + count, total), count};
    }

    private static void cursors(JsonObject json, int[] range, int total) {
        long next = range[1] < total ? range[1] + 1 : 0;
        long previous = range[0] > 0 ? -(Math.max(0, range[0] - range[2]) + 1) : 0;
        json.addProperty("next_cursor", next);
        json.addProperty("next_cursor_str", String.valueOf(next));
        json.addProperty("previous_cursor", previous);
        json.addProperty("previous_cursor_str", String.valueOf(previous));
    }

    private static JsonObject ids(List<Long> ids, Request r, int defaultCount) {
        int[] range = cursorRange(r, ids.size(), defaultCount);
        JsonArray array = new JsonArray();
        ids.subList(range[0], range[1]).forEach(array::add);
        JsonObject json = o("ids", array);
        cursors(json, range, ids.size());
        return json;
    }

    private JsonObject usersPage(Collection<Long> ids, Request r, long me) {
        List<Long> all = new ArrayList<>(ids);
        int[] range = cursorRange(r, all.size(), 20);
        JsonObject json = o("users", users(all.subList(range[0], range[1]).stream().map(accounts::get)
            .collect(Collectors.toList()), me));
        cursors(json, range, all.size());
        return json;
    }

    private JsonObject listsPage(List<TwitterList> all, Request r, long me) {
        int[] range = cursorRange(r, all.size(), 20);
        JsonObject json = o("lists", listsJson(all.subList(range[0], range[1]), me));
        cursors(json, range, all.size());
        return json;
    }

    // ------------------------------------------------------------------ changes

    private Tweet update(Request r) {
        long me = r.viewer;
        String text = r.has("status") ? r.param("status") : "";
        Tweet t = new Tweet();
        if (r.has("media_ids")) {
            for (String id : r.param("media_ids").split(",")) {
                Media m = media.get(Long.parseLong(id.trim()));
                if (m == null || m.data == null) {
                    throw new ApiError(400, 44, "media_ids parameter is invalid.");
                }
                t.media.add(m.id);
            }
        }
        if (text.trim().isEmpty() && t.media.isEmpty()) {
            throw new ApiError(403, 170, "Missing required parameter: status.");
        }
        // Code points are counted plainly, so 280 kana pass. Twitter weighs CJK characters double
        // and counts each link as 23 characters.
        if (text.codePointCount(0, text.length()) > 280) {
            throw new ApiError(403, 186, "Status is over 280 characters.");
        }
        for (Tweet other : tweets.values()) {
            if (other.userId == me && other.retweetOf < 0 && other.text.equals(text) && !text.isEmpty()) {
                throw new ApiError(403, 187, "Status is a duplicate.");
            }
        }
        t.id = nextTweetId++;
        t.userId = me;
        t.text = text;
        t.createdAt = System.currentTimeMillis();
        t.source = r.consumerKey == null ? "web" : r.consumerKey;
        // Any existing status id makes the update a reply here, whether or not the text mentions
        // its author. Twitter ignores in_reply_to_status_id unless the referenced author is
        // mentioned or auto_populate_reply_metadata is set.
        if (r.has("in_reply_to_status_id") && tweets.containsKey(r.longParam("in_reply_to_status_id", 0))) {
            t.replyTo = r.longParam("in_reply_to_status_id", 0);
            t.replyToUser = tweets.get(t.replyTo).userId;
        }
        if (r.has("lat") && r.has("long")) {
            t.latitude = Double.valueOf(r.param("lat"));
            t.longitude = Double.valueOf(r.param("long"));
        }
        tweets.put(t.id, t);
        publishStatus(t);
        return t;
    }

    private Tweet retweet(long me, Tweet target) {
        Tweet original = target.retweetOf >= 0 ? tweets.get(target.retweetOf) : target;
        if (accounts.get(original.userId).locked && original.userId != me) {
            throw new ApiError(403, 328, "Retweet is not permissible for this status.");
        }
        if (myRetweet(me, original.id) != null) {
            throw new ApiError(403, 327, "You have already retweeted this Tweet.");
        }
        Tweet t = new Tweet();
        t.id = nextTweetId++;
        t.userId = me;
        t.retweetOf = original.id;
        t.text = "RT @" + accounts.get(original.userId).screenName + ": " + original.text;
        t.createdAt = System.currentTimeMillis();
        t.source = original.source;
        tweets.put(t.id, t);
        publishStatus(t);
        return t;
    }

    private JsonElement destroy(long me, Tweet t) {
        if (t.userId != me) {
            throw new ApiError(403, 183, "You may not delete another user's status.");
        }
        JsonObject json = statusJson(t, me, true);
        List<Tweet> gone = retweetsOf(t.id);
        gone.add(t);
        for (Tweet g : gone) {
            List<Stream> readers = new ArrayList<>();
            for (Stream s : streams) {
                if (delivers(s, g)) {
                    readers.add(s);
                }
            }
            tweets.remove(g.id);
            favorites.removeIf(f -> f[1] == g.id);
            publishTo(readers::contains, id -> o("delete", o("status", o("id", g.id, "id_str", String.valueOf(g.id),
                "user_id", g.userId, "user_id_str", String.valueOf(g.userId)))));
        }
        return json;
    }

    private JsonElement favorite(long me, Tweet target, boolean create) {
        Tweet t = target.retweetOf >= 0 ? tweets.get(target.retweetOf) : target;
        checkVisible(me, t.userId);
        if (create == favorited(me, t.id)) {
            if (create) {
                throw new ApiError(403, 139, "You have already favorited this status.");
            }
            throw new ApiError(404, 144, "No status found with that ID.");
        }
        if (create) {
            favorites.add(new long[] {me, t.id});
        } else {
            favorites.removeIf(f -> f[0] == me && f[1] == t.id);
        }
        long owner = t.userId;
        publish(id -> id == me || id == owner, id -> o("event", create ? "favorite" : "unfavorite",
            "created_at", date(System.currentTimeMillis()), "source", userJson(accounts.get(me), id, false),
            "target", userJson(accounts.get(owner), id, false), "target_object", statusJson(t, id, true)));
        return statusJson(t, me, true);
    }

    private JsonElement follow(long me, Account target) {
        Account a = accounts.get(me);
        if (target.id == me) {
            throw new ApiError(403, 158, "You can't follow yourself.");
        }
        if (target.blocked.contains(me)) {
            throw new ApiError(403, 162, "You have been blocked from following this account at the request of the user.");
        }
        if (target.locked && !a.friends.contains(target.id)) {
            if (!a.requested.add(target.id)) {
                throw new ApiError(403, 160, "You've already requested to follow " + target.screenName + ".");
            }
        } else if (a.friends.add(target.id)) {
            publish(id -> id == me || id == target.id, id -> o("event", "follow",
                "created_at", date(System.currentTimeMillis()), "source", userJson(a, id, false),
                "target", userJson(target, id, false)));
        }
        return userJson(target, me, false);
    }

    private JsonElement unfollow(long me, Account target) {
        Account a = accounts.get(me);
        a.requested.remove(target.id);
        if (a.friends.remove(target.id)) {
            publish(id -> id == me, id -> o("event", "unfollow", "created_at", date(System.currentTimeMillis()),
                "source", userJson(a, id, false), "target", userJson(target, id, false)));
        }
        return userJson(target, me, false);
    }

    private JsonElement block(long me, Account target, boolean create) {
        Account a = accounts.get(me);
        if (create) {
            a.blocked.add(target.id);
            a.friends.remove(target.id);
            a.requested.remove(target.id);
            target.friends.remove(me);
            target.requested.remove(me);
        } else {
            a.blocked.remove(target.id);
        }
        publish(id -> id == me, id -> o("event", create ? "block" : "unblock", "created_at",
            date(System.currentTimeMillis()), "source", userJson(a, id, false), "target", userJson(target, id, false)));
        return userJson(target, me, false);
    }

    private JsonElement members(TwitterList l, Request r, boolean add) {
        List<Account> who = new ArrayList<>();
        String keys = r.has("user_id") ? r.param("user_id") : r.param("screen_name");
        if (keys == null) {
            throw new ApiError(404, 50, "User not found.");
        }
        for (String key : keys.split(",")) {
            Account a = r.has("user_id") ? accounts.get(Long.parseLong(key.trim())) : byName(key.trim());
            if (a == null) {
                throw new ApiError(404, 50, "User not found.");
            }
            who.add(a);
        }
        for (Account a : who) {
            if (add ? l.members.add(a.id) : l.members.remove(a.id)) {
                publish(id -> id == l.ownerId || id == a.id, id -> o("event",
                    add ? "list_member_added" : "list_member_removed", "created_at", date(System.currentTimeMillis()),
                    "source", userJson(accounts.get(l.ownerId), id, false), "target", userJson(a, id, false),
                    "target_object", listJson(l, id)));
            }
        }
        return listJson(l, r.viewer);
    }

    private JsonElement subscribe(long me, TwitterList l, boolean add) {
        if (add ? l.subscribers.add(me) : l.subscribers.remove(me)) {
            publish(id -> id == me || id == l.ownerId, id -> o("event",
                add ? "list_user_subscribed" : "list_user_unsubscribed", "created_at", date(System.currentTimeMillis()),
                "source", userJson(accounts.get(me), id, false), "target", userJson(accounts.get(l.ownerId), id, false),
                "target_object", listJson(l, id)));
        }
        return listJson(l, me);
    }

    private Message send(long me, JsonObject body) {
        JsonObject create;
        long recipient;
        String text;
        try {
            create = body.getAsJsonObject("event").getAsJsonObject("message_create");
            recipient = create.getAsJsonObject("target").get("recipient_id").getAsLong();
            text = create.getAsJsonObject("message_data").get("text").getAsString();
        } catch (RuntimeException e) {
            throw new ApiError(400, 214, "event.message_create is missing.");
        }
        Account to = accounts.get(recipient);
        if (to == null) {
            throw new ApiError(404, 50, "User not found.");
        }
        if (recipient != me && (!to.friends.contains(me) || to.blocked.contains(me))) {
            throw new ApiError(403, 150, "You cannot send messages to users who are not following you.");
        }
        Message m = new Message();
        m.id = nextMessageId++;
        m.senderId = me;
        m.recipientId = recipient;
        m.text = text;
        m.createdAt = System.currentTimeMillis();
        messages.put(m.id, m);
        publish(id -> id == me || id == recipient, id -> o("direct_message", directMessageJson(m, id)));
        return m;
    }

    private JsonElement upload(Request r) {
        String command = r.has("command") ? r.param("command") : "";
        Media m;
        switch (command) {
            case "":
                m = new Media();
                m.id = nextMediaId++;
                // Only the multipart file named media is read here, while Twitter's simple upload
                // also takes the file base64-encoded in media_data.
                m.data = file(r, "media");
                m.totalBytes = m.data.length;
                m.type = sniff(m.data);
                media.put(m.id, m);
                return mediaJson(m);
            case "INIT":
                m = new Media();
                m.id = nextMediaId++;
                m.totalBytes = r.longParam("total_bytes", 0);
                m.type = r.has("media_type") ? r.param("media_type") : "application/octet-stream";
                media.put(m.id, m);
                return o("media_id", m.id, "media_id_string", String.valueOf(m.id), "expires_after_secs", 86400);
            case "APPEND":
                pendingMedia(r).segments.put(r.intParam("segment_index", 0), file(r, "media"));
                return null;
            case "FINALIZE": {
                m = pendingMedia(r);
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                m.segments.values().forEach(joined::writeBytes);
                if (joined.size() != m.totalBytes) {
                    throw new ApiError(400, 324, "File size does not match total_bytes.");
                }
                m.data = joined.toByteArray();
                m.segments.clear();
                return mediaJson(m);
            }
            case "STATUS":
                m = media.get(r.longParam("media_id", 0));
                if (m == null || m.data == null) {
                    throw new ApiError(400, 324, "Invalid media id.");
                }
                return mediaJson(m);
            default:
                throw new ApiError(400, 38, "command parameter is invalid.");
        }
    }

    private Media pendingMedia(Request r) {
        Media m = media.get(r.longParam("media_id", 0));
        if (m == null || m.data != null) {
            throw new ApiError(400, 324, "Invalid media id.");
        }
        return m;
    }

    /**
     * A file that is not PNG, GIF or an MP4 ftyp box is labelled image/jpeg here rather than
     * refused. Twitter rejects media in formats it does not support.
     */
    static String sniff(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return "image/png";
        }
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        if (data.length > 8 && data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p') {
            return "video/mp4";
        }
        return "image/jpeg";
    }

    private static int[] dimensions(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null) {
                return new int[] {image.getWidth(), image.getHeight()};
            }
        } catch (IOException | RuntimeException e) {
            // not an image that ImageIO reads: no size
        }
        return new int[] {0, 0};
    }

    private JsonObject mediaJson(Media m) {
        // processing_info is always present and already succeeded here, images included. Twitter
        // adds it only to media that needs asynchronous processing, and may first report pending
        // or in_progress.
        JsonObject json = o("media_id", m.id, "media_id_string", String.valueOf(m.id), "size", m.data.length,
            "expires_after_secs", 86400, "processing_info", o("state", "succeeded", "progress_percent", 100));
        if (m.type.startsWith("image/")) {
            int[] size = dimensions(m.data);
            json.add("image", o("image_type", m.type, "w", size[0], "h", size[1]));
        } else {
            json.add("video", o("video_type", m.type));
        }
        return json;
    }

    String mediaUrl(Media m) {
        String extension = m.type.substring(m.type.indexOf('/') + 1).replace("jpeg", "jpg");
        return base + "media/" + m.id + "." + extension;
    }

    // ------------------------------------------------------------------ search and trends

    private JsonElement search(Request r, long me) {
        // Search covers every stored status here, however old, and completed_in is fixed.
        // Twitter's standard search only reaches back about seven days.
        if (!r.has("q")) {
            throw new ApiError(400, 25, "Query parameters are missing.");
        }
        String q = r.param("q");
        List<Predicate<Tweet>> terms = new ArrayList<>();
        Matcher words = Pattern.compile("-?\"[^\"]*\"?|\\S+").matcher(q);
        while (words.find()) {
            String word = words.group();
            boolean negate = word.startsWith("-") && word.length() > 1;
            word = negate ? word.substring(1) : word;
            // A quoted phrase matches its words as they stand, operators included; an empty one matches nothing.
            String phrase = word.startsWith("\"") ? word.replace("\"", "").toLowerCase(Locale.ROOT) : null;
            Predicate<Tweet> term = phrase == null ? term(word)
                : t -> !phrase.isEmpty() && t.text.toLowerCase(Locale.ROOT).contains(phrase);
            terms.add(negate ? term.negate() : term);
        }
        String language = r.param("lang");
        List<Tweet> found = new ArrayList<>();
        for (Tweet t : tweets.descendingMap().values()) {
            if (canSee(me, t) && terms.stream().allMatch(p -> p.test(t)) && (language == null || language.equals(lang(t)))) {
                found.add(t);
            }
        }
        // Only popular changes the order here. Mixed, which is Twitter's default, behaves like
        // recent, and no popular statuses are mixed in.
        if ("popular".equals(r.param("result_type"))) {
            found.removeIf(t -> popularity(t) == 0);
            found.sort((a, b) -> popularity(b) - popularity(a));
        }
        Request paging = new Request();
        paging.params.putAll(r.params);
        paging.params.put("count", String.valueOf(Math.min(r.intParam("count", 15), 100)));
        paging.params.remove("page");
        List<Tweet> page = page(paging, found);
        long maxId = page.stream().mapToLong(t -> t.id).max().orElse(0);
        String encoded = URLEncoder.encode(q, StandardCharsets.UTF_8);
        JsonObject metadata = o("completed_in", 0.001, "max_id", maxId, "max_id_str", String.valueOf(maxId),
            "since_id", r.longParam("since_id", 0), "since_id_str", String.valueOf(r.longParam("since_id", 0)),
            "query", encoded, "refresh_url", "?since_id=" + maxId + "&q=" + encoded, "count", page.size());
        if (!page.isEmpty() && found.indexOf(page.get(page.size() - 1)) < found.size() - 1) {
            metadata.addProperty("next_results", "?max_id=" + (page.get(page.size() - 1).id - 1) + "&q=" + encoded
                + "&count=" + paging.param("count"));
        }
        return o("statuses", statuses(page, me), "search_metadata", metadata);
    }

    private int popularity(Tweet t) {
        Tweet original = t.retweetOf >= 0 ? tweets.get(t.retweetOf) : t;
        return retweetsOf(original.id).size() + (int) favorites.stream().filter(f -> f[1] == original.id).count();
    }

    /** One search word: an operator such as from:, to:, since:, until:, filter:, lang:, or text to contain. */
    private Predicate<Tweet> term(String word) {
        int colon = word.indexOf(':');
        String operator = colon > 0 ? word.substring(0, colon).toLowerCase(Locale.ROOT) : "";
        String value = colon > 0 ? word.substring(colon + 1) : word;
        switch (operator) {
            case "from":
                return t -> accounts.get(t.userId).screenName.equalsIgnoreCase(value.replace("@", ""));
            case "to": {
                Account a = byName(value.replace("@", ""));
                return t -> a != null && (t.replyToUser == a.id
                    || t.text.toLowerCase(Locale.ROOT).startsWith("@" + a.screenName.toLowerCase(Locale.ROOT)));
            }
            case "since":
                return t -> date(t.createdAt, "yyyy-MM-dd").compareTo(value) >= 0;
            case "until":
                return t -> date(t.createdAt, "yyyy-MM-dd").compareTo(value) < 0;
            case "lang":
                return t -> lang(t).equals(value);
            case "filter":
                switch (value) {
                    case "retweets":
                        return t -> t.retweetOf >= 0;
                    case "replies":
                        return t -> t.replyTo >= 0;
                    case "links":
                        return t -> URL.matcher(t.text).find() || !originalOf(t).media.isEmpty();
                    case "media":
                    case "images":
                        return t -> !originalOf(t).media.isEmpty();
                    default:
                        return t -> true;
                }
            case "exclude":
                return term("filter:" + value).negate();
            // These operators match every status here, while Twitter filters by place, radius or
            // posting client.
            case "near":
            case "within":
            case "source":
                return t -> true;
            default:
                String lower = word.toLowerCase(Locale.ROOT);
                return t -> t.text.toLowerCase(Locale.ROOT).contains(lower);
        }
    }

    private Tweet originalOf(Tweet t) {
        return t.retweetOf >= 0 ? tweets.get(t.retweetOf) : t;
    }

    /** Trends of a place: the hashtags most used in statuses whose authors live there (everywhere for a place without parent). */
    private JsonElement trends(int woeid) {
        // Trends here are hashtags alone, counted over every stored status that passes the place
        // test, and that count is given as tweet_volume. Twitter's trends also hold plain phrases,
        // and many carry a null tweet_volume.
        Place place = places.stream().filter(p -> p.woeid == woeid).findFirst().orElseThrow(TwitterState::notFound);
        List<String> names = new ArrayList<>();
        for (Place p : places) {
            if (p.woeid == woeid || p.parent == woeid) {
                names.add(p.name.toLowerCase(Locale.ROOT));
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> spelling = new HashMap<>();
        for (Tweet t : tweets.descendingMap().values()) {
            String location = accounts.get(t.userId).location.toLowerCase(Locale.ROOT);
            if (t.retweetOf >= 0 || accounts.get(t.userId).locked
                || (place.parent != 0 && names.stream().noneMatch(location::contains))) {
                continue;
            }
            Matcher m = HASHTAG.matcher(t.text);
            while (m.find()) {
                String key = m.group(1).toLowerCase(Locale.ROOT);
                counts.merge(key, 1, Integer::sum);
                spelling.putIfAbsent(key, "#" + m.group(1));
            }
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray trends = new JsonArray();
        for (String key : keys.subList(0, Math.min(50, keys.size()))) {
            String query = URLEncoder.encode(spelling.get(key), StandardCharsets.UTF_8);
            trends.add(o("name", spelling.get(key), "url", base + "search?q=" + query, "query", query,
                "promoted_content", null, "tweet_volume", counts.get(key)));
        }
        long now = System.currentTimeMillis();
        JsonArray result = new JsonArray();
        result.add(o("trends", trends, "as_of", date(now, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
            "created_at", date(now, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
            "locations", array(o("name", place.name, "woeid", place.woeid))));
        return result;
    }

    // ------------------------------------------------------------------ the user stream

    /** Whether a status goes to a user stream: own, followed (unless only the user's own are wanted), mentioning or retweeting the reader,
     *  or public and holding a tracked word. */
    boolean delivers(Stream s, Tweet t) {
        long me = s.userId;
        Account reader = accounts.get(me);
        if (reader == null || reader.blocked.contains(t.userId)) {
            return false;
        }
        // A sample stream gets every public status here, while Twitter's statuses/sample sends
        // only a small random share of them.
        if (s.sample) {
            return !accounts.get(t.userId).locked;
        }
        Tweet original = originalOf(t);
        return t.userId == me || (!s.userOnly && reader.friends.contains(t.userId)) || mentions(t).contains(me)
            || (original != null && original.userId == me && t != original)
            || (!accounts.get(t.userId).locked && s.track.stream()
                .anyMatch(w -> t.text.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))));
    }

    /** What a sample stream opens with: the newest 20 statuses that it delivers, oldest first. */
    void openSample(Stream s) {
        // Twitter's sample stream starts with no backlog, while this one first replays up to 20
        // recent statuses.
        List<Tweet> newest = new ArrayList<>();
        for (Tweet t : tweets.descendingMap().values()) {
            if (newest.size() < 20 && delivers(s, t)) {
                newest.add(0, t);
            }
        }
        for (Tweet t : newest) {
            publishTo(s::equals, id -> statusJson(t, id, true));
        }
    }

    private void publishStatus(Tweet t) {
        List<Stream> readers = new ArrayList<>();
        for (Stream s : streams) {
            if (delivers(s, t)) {
                readers.add(s);
            }
        }
        publishTo(readers::contains, id -> statusJson(t, id, true));
    }

    /** Sends an event to the user streams of the users that pass; sample streams get statuses alone. */
    void publish(LongPredicate to, LongFunction<JsonElement> render) {
        publishTo(s -> !s.sample && to.test(s.userId), render);
    }

    void publishTo(Predicate<Stream> to, LongFunction<JsonElement> render) {
        String callKey = textKey;
        textKey = "text";
        for (Stream s : new ArrayList<>(streams)) {
            if (to.test(s)) {
                s.write(render.apply(s.userId).toString());
            }
        }
        textKey = callKey;
    }

    // ------------------------------------------------------------------ JSON

    static JsonObject o(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add((String) keysAndValues[i], element(keysAndValues[i + 1]));
        }
        return json;
    }

    static JsonArray array(Object... values) {
        JsonArray json = new JsonArray();
        for (Object value : values) {
            json.add(element(value));
        }
        return json;
    }

    private static JsonElement element(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) value);
        }
        return new com.google.gson.JsonPrimitive(value.toString());
    }

    static String date(long time) {
        return date(time, "EEE MMM dd HH:mm:ss Z yyyy");
    }

    static String date(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Only ja or en is ever given, chosen by whether kana or CJK ideographs appear. Twitter
     * detects many languages and gives und when it cannot tell.
     */
    private static String lang(Tweet t) {
        return JAPANESE.matcher(t.text).find() ? "ja" : "en";
    }

    String profileImageUrl(Account a) {
        return base + "profile_images/" + a.id + "/" + a.imageVersion + "_normal.png";
    }

    /** The profile image, or a plain square in a colour of the account's own. */
    byte[] profileImage(Account a) throws IOException {
        if (a.image != null) {
            return a.image;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = (int) (a.id * 2654435761L) & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    JsonObject userJson(Account a, long me, boolean withStatus) {
        Account viewer = accounts.get(me);
        long tweetsCount = tweets.values().stream().filter(t -> t.userId == a.id).count();
        JsonObject json = o("id", a.id, "id_str", String.valueOf(a.id), "name", a.name, "screen_name", a.screenName,
            "location", a.location, "description", a.description, "url", a.url, "protected", a.locked,
            "followers_count", followers(a.id).size(), "friends_count", a.friends.size(),
            "listed_count", lists.values().stream().filter(l -> l.open && l.members.contains(a.id)).count(),
            "created_at", date(a.createdAt), "favourites_count", favorites.stream().filter(f -> f[0] == a.id).count(),
            "utc_offset", null, "time_zone", null, "geo_enabled", false, "verified", false,
            "statuses_count", tweetsCount, "lang", null, "contributors_enabled", false, "is_translator", false,
            "profile_background_color", "C0DEED", "profile_background_image_url", null,
            "profile_background_image_url_https", null, "profile_background_tile", false,
            "profile_image_url", profileImageUrl(a), "profile_image_url_https", profileImageUrl(a),
            "profile_link_color", "1DA1F2", "profile_sidebar_border_color", "C0DEED",
            "profile_sidebar_fill_color", "DDEEF6", "profile_text_color", "333333",
            "profile_use_background_image", true, "default_profile", true, "default_profile_image", a.image == null,
            "following", viewer != null && viewer.friends.contains(a.id),
            "follow_request_sent", viewer != null && viewer.requested.contains(a.id), "notifications", false);
        if (a.bannerVersion > 0) {
            json.addProperty("profile_banner_url", base + "profile_banners/" + a.id + "/" + a.bannerVersion);
        }
        if (withStatus && (!a.locked || a.id == me || (viewer != null && viewer.friends.contains(a.id)))) {
            tweets.descendingMap().values().stream().filter(t -> t.userId == a.id).findFirst()
                .ifPresent(t -> json.add("status", statusJson(t, me, false)));
        }
        return json;
    }

    private JsonArray users(List<Account> accountList, long me) {
        JsonArray json = new JsonArray();
        for (Account a : accountList) {
            json.add(userJson(a, me, false));
        }
        return json;
    }

    private JsonArray statuses(List<Tweet> list, long me) {
        JsonArray json = new JsonArray();
        for (Tweet t : list) {
            json.add(statusJson(t, me, true));
        }
        return json;
    }

    JsonObject statusJson(Tweet t, long me, boolean withUser) {
        Tweet original = originalOf(t);
        List<Media> attached = original.media.stream().map(media::get).collect(Collectors.toList());
        String escaped = escape(t.text);
        int displayEnd = escaped.length();
        String mediaLink = attached.isEmpty() ? null : mediaUrl(attached.get(0));
        if (mediaLink != null) {
            escaped = escaped.isEmpty() ? mediaLink : escaped + " " + mediaLink;
        }
        JsonObject entities = entities(escaped, displayEnd);
        JsonArray mediaEntities = new JsonArray();
        for (Media m : attached) {
            mediaEntities.add(mediaEntity(m, t, escaped.length() - mediaLink.length(), escaped.length()));
        }
        if (!attached.isEmpty()) {
            entities.add("media", array(mediaEntities.get(0)));
        }
        Account replied = t.replyToUser >= 0 ? accounts.get(t.replyToUser) : null;
        Tweet mine = myRetweet(me, original.id);
        // source links the consumer key to base here, while Twitter shows the registered app's
        // name linked to the app's website. place is always null and is_quote_status always false,
        // whereas Twitter fills both for statuses that have them.
        JsonObject json = o("created_at", date(t.createdAt), "id", t.id, "id_str", String.valueOf(t.id),
            textKey, escaped, "truncated", false,
            "display_text_range", array(0, t.text.codePointCount(0, t.text.length())), "entities", entities,
            "source", "web".equals(t.source) ? "web" : "<a href=\"" + base + "\" rel=\"nofollow\">" + t.source + "</a>",
            "in_reply_to_status_id", t.replyTo >= 0 ? t.replyTo : null,
            "in_reply_to_status_id_str", t.replyTo >= 0 ? String.valueOf(t.replyTo) : null,
            "in_reply_to_user_id", replied != null ? replied.id : null,
            "in_reply_to_user_id_str", replied != null ? String.valueOf(replied.id) : null,
            "in_reply_to_screen_name", replied != null ? replied.screenName : null,
            "geo", t.latitude == null ? null : o("type", "Point", "coordinates", array(t.latitude, t.longitude)),
            "coordinates", t.latitude == null ? null : o("type", "Point", "coordinates", array(t.longitude, t.latitude)),
            "place", null, "contributors", null, "is_quote_status", false,
            "retweet_count", retweetsOf(original.id).size(),
            "favorite_count", favorites.stream().filter(f -> f[1] == original.id).count(),
            "favorited", favorited(me, original.id), "retweeted", mine != null, "lang", lang(t));
        if (!attached.isEmpty()) {
            json.add("extended_entities", o("media", mediaEntities));
            json.addProperty("possibly_sensitive", false);
        }
        // trim_user is never read, so statuses always carry the full user object when withUser is
        // set. Twitter cuts the user down to its id when trim_user is true.
        if (withUser) {
            json.add("user", userJson(accounts.get(t.userId), me, false));
        }
        if (t != original) {
            json.add("retweeted_status", statusJson(original, me, true));
        }
        if (mine != null) {
            json.add("current_user_retweet", o("id", mine.id, "id_str", String.valueOf(mine.id)));
        }
        return json;
    }

    /** Mentions of existing accounts, hashtags and links in escaped text, with char indices as twitter4j slides them. */
    private JsonObject entities(String escaped, int end) {
        String text = escaped.substring(0, end);
        JsonArray urls = new JsonArray();
        List<int[]> taken = new ArrayList<>();
        Matcher m = URL.matcher(text);
        while (m.find()) {
            String link = m.group().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            // Links are given as written here. Twitter wraps each one in a t.co link, puts that in
            // url and keeps the original only in expanded_url.
            urls.add(o("url", link, "expanded_url", link, "display_url", link.replaceFirst("^https?://", ""),
                "indices", array(m.start(), m.end())));
            taken.add(new int[] {m.start(), m.end()});
        }
        JsonArray mentions = new JsonArray();
        m = MENTION.matcher(text);
        while (m.find()) {
            Account a = byName(m.group(1));
            if (a != null && outside(taken, m.start())) {
                mentions.add(o("screen_name", a.screenName, "name", a.name, "id", a.id, "id_str", String.valueOf(a.id),
                    "indices", array(m.start(), m.end())));
            }
        }
        JsonArray hashtags = new JsonArray();
        m = HASHTAG.matcher(text);
        while (m.find()) {
            if (outside(taken, m.start())) {
                hashtags.add(o("text", m.group(1), "indices", array(m.start(), m.end())));
            }
        }
        // symbols is always empty here, while Twitter lists $cashtags in it.
        return o("hashtags", hashtags, "symbols", new JsonArray(), "user_mentions", mentions, "urls", urls);
    }

    private static boolean outside(List<int[]> ranges, int index) {
        return ranges.stream().noneMatch(r -> index >= r[0] && index < r[1]);
    }

    private JsonObject mediaEntity(Media m, Tweet t, int start, int end) {
        String url = mediaUrl(m);
        boolean image = m.type.startsWith("image/");
        int[] size = image ? dimensions(m.data) : new int[] {640, 360};
        // small, medium and large all repeat the full image size here, while Twitter scales them
        // to fit 680, 1200 and 2048 pixels.
        JsonObject sizes = o("thumb", o("w", 150, "h", 150, "resize", "crop"),
            "small", o("w", size[0], "h", size[1], "resize", "fit"), "medium", o("w", size[0], "h", size[1], "resize", "fit"),
            "large", o("w", size[0], "h", size[1], "resize", "fit"));
        Tweet original = originalOf(t);
        JsonObject json = o("id", m.id, "id_str", String.valueOf(m.id), "indices", array(start, end),
            "media_url", url, "media_url_https", url, "url", url, "display_url", url.replaceFirst("^https?://", ""),
            "expanded_url", base + accounts.get(original.userId).screenName + "/status/" + original.id + "/photo/1",
            "type", image ? ("image/gif".equals(m.type) ? "animated_gif" : "photo") : "video", "sizes", sizes);
        if (!image || "image/gif".equals(m.type)) {
            // Videos and GIFs get one variant with a fixed bitrate, a 16:9 ratio and zero
            // duration. Twitter reports the media's real aspect ratio and length.
            json.add("video_info", o("aspect_ratio", array(16, 9), "duration_millis", 0,
                "variants", array(o("bitrate", 832000, "content_type", m.type, "url", url))));
        }
        return json;
    }

    private JsonObject listJson(TwitterList l, long me) {
        Account owner = accounts.get(l.ownerId);
        return o("id", l.id, "id_str", String.valueOf(l.id), "name", l.name, "slug", l.slug,
            "full_name", "@" + owner.screenName + "/" + l.slug, "uri", "/" + owner.screenName + "/lists/" + l.slug,
            "description", l.description, "mode", l.open ? "public" : "private", "following", l.subscribers.contains(me),
            "member_count", l.members.size(), "subscriber_count", l.subscribers.size(),
            "created_at", date(l.createdAt), "user", userJson(owner, me, false));
    }

    private JsonArray listsJson(List<TwitterList> all, long me) {
        JsonArray json = new JsonArray();
        for (TwitterList l : all) {
            json.add(listJson(l, me));
        }
        return json;
    }

    /** A direct message as a message_create event of the events API. */
    private JsonObject eventJson(Message m) {
        String escaped = escape(m.text);
        return o("type", "message_create", "id", String.valueOf(m.id), "created_timestamp", String.valueOf(m.createdAt),
            "message_create", o("target", o("recipient_id", String.valueOf(m.recipientId)),
                "sender_id", String.valueOf(m.senderId),
                "message_data", o("text", escaped, "entities", entities(escaped, escaped.length()))));
    }

    /** A direct message as the user stream sends it. */
    private JsonObject directMessageJson(Message m, long me) {
        Account sender = accounts.get(m.senderId);
        Account recipient = accounts.get(m.recipientId);
        String escaped = escape(m.text);
        return o("id", m.id, "id_str", String.valueOf(m.id), "text", escaped, "created_at", date(m.createdAt),
            "sender_id", sender.id, "sender_id_str", String.valueOf(sender.id), "sender_screen_name", sender.screenName,
            "recipient_id", recipient.id, "recipient_id_str", String.valueOf(recipient.id),
            "recipient_screen_name", recipient.screenName, "sender", userJson(sender, me, false),
            "recipient", userJson(recipient, me, false), "entities", entities(escaped, escaped.length()));
    }

    private static JsonObject searchJson(SavedSearch s) {
        return o("id", s.id, "id_str", String.valueOf(s.id), "name", s.query, "query", s.query, "position", null,
            "created_at", date(s.createdAt));
    }

    /** The ids that a new user stream starts with. */
    JsonObject friendsJson(long me) {
        JsonArray ids = new JsonArray();
        accounts.get(me).friends.forEach(ids::add);
        return o("friends", ids);
    }
}
