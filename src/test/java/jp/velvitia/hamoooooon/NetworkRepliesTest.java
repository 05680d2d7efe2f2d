/*
 * Feeds hand-written JSON replies from Tumblr, App.net, Facebook, Feedly and Instagram into the
 * program's own parsers and checks the timeline items that come out: their text, author,
 * permalink, id, links and media. Replies go in as strings or JSON objects. The Feedly reply is
 * wrapped in an HttpResponse built by reply, so the client's own status handling runs. The
 * Instagram client gets its reply through answering, which overrides the fetch. Error replies must
 * raise each network's own exception type, and the Feedly refusal must also mark the account
 * passed to the client as expired.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import jp.velvitia.feedly.ApiResponse;
import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.feedly.FeedlyException;
import jp.velvitia.hamoooooon.appnet.AppNetException;
import jp.velvitia.hamoooooon.appnet.AppNetResponse;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.instagram.InstagramException;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyStreamContentResult;
import jp.velvitia.hamoooooon.tumblr.TumblrException;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other networks' replies as the program's own parsers turn them into timeline items. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRepliesTest {

    @Test
    public void tumblrDashboardReplyBecomesPostsOfEachType() throws Exception {
        // Three dashboard posts of different types (text, quote, photo), so one reply exercises
        // each type's way of building text.
        String reply = "{\"meta\":{\"status\":200},\"response\":["
                + "{\"id\":11,\"type\":\"text\",\"blog_name\":\"alice\",\"post_url\":\"https://alice.tumblr.com/post/11\","
                + "\"title\":\"Hi\",\"body\":\"<p>see http://example.com/a</p>\",\"tags\":[\"cats\",\"dogs\"],\"note_count\":3},"
                + "{\"id\":12,\"type\":\"quote\",\"blog_name\":\"bob\",\"post_url\":\"https://bob.tumblr.com/post/12\","
                + "\"text\":\"Q\",\"source\":\"S\"},"
                + "{\"id\":13,\"type\":\"photo\",\"blog_name\":\"carol\",\"post_url\":\"https://carol.tumblr.com/post/13\","
                + "\"caption\":\"cap \",\"photos\":[{\"caption\":\"one\",\"alt_sizes\":[{\"width\":500,\"url\":\"http://img/1_500.jpg\"}]}]}]}";
        // Posts come back in reply order, so the indexes below match the array above.
        List<PostItem> posts = new TumblrResponse(reply).getDashboardPosts();
        assertEquals(3, posts.size());

        PostItem text = posts.get(0);
        assertTrue(text.isTumblrPost());
        // A Tumblr post has no separate display name here, so both names are the blog_name.
        assertEquals("alice", text.getScreenName2());
        assertEquals("alice", text.getDisplayName2());
        // The title is wrapped in h3 and put in front of the HTML body, which is kept as it is.
        assertEquals("<h3>Hi</h3><p>see http://example.com/a</p>", text.getRawText());
        assertEquals("https://alice.tumblr.com/post/11", text.getPermalink());
        // The avatar URL is built from the blog name: "alice" gives blog/alice.tumblr.com/avatar
        // under the v2 API.
        assertEquals("http://api.tumblr.com/v2/blog/alice.tumblr.com/avatar", text.getAvatarUrlOfSize("normal"));
        assertEquals(Arrays.asList("cats", "dogs"), text.getTumblrTags());
        assertEquals(3, text.getTumblrLikeCount());

        // A quote post has no body: its text is built from "text" inside span and p, then a br,
        // then an em dash, a no-break space and the source.
        assertEquals("<p><span>Q</span></p><br><p>&mdash;&nbsp;S</p>", posts.get(1).getRawText());
        // A photo post's text is its caption and the photos' captions; its links are the photos.
        PostItem photo = posts.get(2);
        // For this input the post caption "cap " is joined with the photo caption "one" and a
        // trailing space.
        assertEquals("cap one ", photo.getRawText());
        // Nothing is left for link scanning; the photo URL is reported separately below.
        assertEquals("", photo.getBodyForLinks());
        // The link is the alt_sizes URL, here the only size given (width 500).
        assertEquals(Arrays.asList("http://img/1_500.jpg"), photo.getEntityLinks());
    }

    @Test
    public void tumblrErrorReplyThrows() {
        try {
            // The meta status 401 alone makes the parse throw, even though "response" is a valid
            // empty array.
            new TumblrResponse("{\"meta\":{\"status\":401,\"msg\":\"Not Authorized\"},\"response\":[]}").getDashboardPosts();
            fail();
        } catch (TumblrException expected) {
        }
    }

    @Test
    public void appNetPostReplyBecomesAPostAndAnErrorReplyThrows() {
        String reply = "{\"meta\":{\"code\":200},\"data\":{\"id\":\"42\",\"text\":\"hello adn\","
                + "\"created_at\":\"2013-01-02T03:04:05Z\",\"user\":{\"id\":\"7\",\"username\":\"dave\"}}}";
        // AppNetResponse unwraps "data" and PostItem turns it into a timeline item.
        PostItem post = new PostItem(new AppNetResponse(reply).getPost());
        assertTrue(post.isAppNetPost());
        assertEquals("hello adn", post.getRawText());
        assertEquals("dave", post.getScreenName2());
        // The permalink is built from the user id and the post id: user 7 and post 42 give
        // /7/post/42.
        assertEquals("https://alpha.app.net/7/post/42", post.getPermalink());
        // The string id "42" becomes the numeric id 42.
        assertEquals(42L, post.getId3());

        // A reply with a non-200 meta code and no "data" object.
        AppNetResponse error = new AppNetResponse("{\"meta\":{\"code\":401,\"error_message\":\"Call requires authentication\"}}");
        assertFalse(error.isSuccess());
        assertEquals("Call requires authentication", error.getErrorMessage());
        // Catching Exception and then checking its type lets a wrong exception type fail the
        // assertion instead of escaping the test.
        try {
            error.getPost();
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof AppNetException);
        }
    }

    @Test
    public void facebookFeedItemKeepsItsLinkAuthorAndPlace() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"100_200\",\"from\":{\"id\":\"100\",\"name\":\"Erin\"},"
                + "\"message\":\"At the lake\",\"type\":\"checkin\",\"link\":\"https://www.facebook.com/100/posts/200\","
                + "\"place\":{\"name\":\"Lake\",\"location\":{\"latitude\":35.5,\"longitude\":139.25}}}");
        // A check-in feed item that has a place with coordinates.
        PostItem post = PostItem.fromFacebookJson(json);
        assertTrue(post.isFacebookPost());
        assertEquals("https://www.facebook.com/100/posts/200", post.getPermalink());
        // The user id comes from from.id, not from the prefix of the post id.
        assertEquals("100", post.getFacebookUserId());
        assertEquals("100_200", post.getFacebookFallbackId());
        // Facebook ids such as "100_200" are not plain numbers, so the numeric id is the string's
        // hashCode.
        assertEquals("100_200".hashCode(), post.getId3());
        // A check-in's shown text leaves the place out; the full text keeps it.
        assertEquals("At the lake", new FbPost(json).getName());
        // getLinkUrl holds the full text: the message followed by the place name in the form
        // "(Place:Lake)".
        assertEquals("At the lake (Place:Lake)", new FbPost(json).getLinkUrl());
    }

    /**
     * Builds an HTTP/1.1 reply with the given status code and a UTF-8 body, with no network
     * involved, so parseResponse can be given any status.
     */
    static HttpResponse reply(int status, String body) throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, status, ""));
        response.setEntity(new StringEntity(body, "UTF-8"));
        return response;
    }

    @Test
    public void feedlyStreamReplyBecomesEntriesAndARefusedTokenExpiresTheAccount() throws Exception {
        FeedlyAccount account = new FeedlyAccount();
        // The client id and secret are never sent anywhere, because replies are parsed directly.
        FeedlyClient client = new FeedlyClient("hamoooooon", "secret");
        // The client updates this account on an auth failure; the test reads its expired flag
        // afterwards.
        client.setAccount(account);

        // A 200 reply with two entries: the first is expected to be flagged as an ad, and the
        // second has origin, canonical and alternate links.
        ApiResponse ok = client.parseResponse(reply(200, "{\"id\":\"feed/x\",\"items\":["
                + "{\"id\":\"e1\",\"title\":\"PR: Sale\",\"alternate\":[{\"href\":\"http://ad.rssad.jp/1\"}]},"
                + "{\"id\":\"e2\",\"title\":\"News\",\"origin\":{\"title\":\"Blog\",\"streamId\":\"feed/x\"},"
                + "\"canonical\":[{\"href\":\"http://blog.example/news\"}],\"alternate\":[{\"href\":\"http://blog.example/n?alt\"}]}]}"));
        // parseResponse keeps the raw JSON, which Gson maps onto the stream model.
        FeedlyStreamContentResult stream = new Gson().fromJson(ok.getJson(), FeedlyStreamContentResult.class);
        assertEquals(2, stream.items.size());
        assertTrue(stream.items.get(0).isAd());
        PostItem entry = new PostItem(stream.items.get(1));
        assertFalse(stream.items.get(1).isAd());
        // With both canonical and alternate links present, the permalink is the canonical one.
        assertEquals("http://blog.example/news", entry.getPermalink());
        // A feed entry's screen name is its origin's title.
        assertEquals("Blog", entry.getScreenName2());
        // A successful reply leaves the account unexpired; this is the baseline for the 401 check
        // below.
        assertFalse(account.isExpired());

        try {
            // A 401 status makes parseResponse throw FeedlyException and mark the account as
            // expired.
            client.parseResponse(reply(401, "{\"errorCode\":401,\"errorMessage\":\"token expired\"}"));
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof FeedlyException);
        }
        assertTrue(account.isExpired());
    }

    /** The Instagram client with its reply given here instead of fetched. */
    static InstagramClient answering(String reply) {
        // An anonymous subclass replaces getJson, so getFeed parses the given text instead of
        // making a request; parameters are ignored.
        return new InstagramClient("token") {
            @Override
            public JSONObject getJson(String baseUrl, Map<String, String> params) {
                // JSONObject's constructor throws a checked exception that this override can't
                // declare, so a malformed reply surfaces as IllegalStateException.
                try {
                    return new JSONObject(reply);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @Test
    public void instagramFeedReplyBecomesPostsAndAReplyWithoutDataThrows() throws Exception {
        // The null arguments to getFeed are ignored, since the overridden getJson never reads
        // them.
        List<PostItem> posts = answering("{\"meta\":{\"code\":200},\"data\":[{\"id\":\"m1\",\"link\":\"http://instagram.com/p/m1\","
                + "\"created_time\":\"1300000000\",\"caption\":{\"text\":\"sunset\"},\"location\":{\"name\":\"Beach\"},"
                + "\"user\":{\"id\":\"9\",\"username\":\"ivy\",\"full_name\":\"Ivy\",\"profile_picture\":\"http://img/ivy.jpg\"},"
                + "\"images\":{\"low_resolution\":{\"url\":\"http://img/m1_low.jpg\"},\"standard_resolution\":{\"url\":\"http://img/m1_std.jpg\"}}}]}")
                .getFeed(null, null, null);
        assertEquals(1, posts.size());
        PostItem post = posts.get(0);
        assertTrue(post.isInstagramPost());
        assertEquals("ivy", post.getScreenName2());
        assertEquals("Ivy", post.getDisplayName2());
        // The caption text is followed by a newline and the location name in the form "
        // (Place:Beach)".
        assertEquals("sunset\n (Place:Beach)", post.getRawText());
        assertEquals("http://instagram.com/p/m1", post.getPermalink());
        // created_time is in seconds, and the id is that value in milliseconds: 1300000000 × 1000
        // = 1300000000000.
        assertEquals(1300000000000L, post.getId3());

        // The timeline's image is the one of the size chosen in the settings (Medium by default).
        assertEquals("http://img/m1_std.jpg", post.buildInlineViews(RuntimeEnvironment.getApplication(), false).get(0).getMedia().getUrl());
        // With true, the first inline view links to the post's permalink rather than to the image
        // URL.
        assertEquals("http://instagram.com/p/m1", post.buildInlineViews(RuntimeEnvironment.getApplication(), true).get(0).url);

        try {
            // A reply whose meta is fine but which has no "data" array must still throw
            // InstagramException.
            answering("{\"meta\":{\"code\":200}}").getFeed(null, null, null);
            fail();
        } catch (InstagramException expected) {
        }
    }

    @Test
    public void facebookPostMadeInTheNoonHourKeepsItsTime() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"100_201\",\"message\":\"Lunch\",\"created_time\":\"2013-05-01T12:30:00+0000\"}");
        // 1367411400000 ms is 2013-05-01 12:30 UTC; reading hour 12 as midnight would give
        // 43200000 ms less.
        assertEquals(1367411400000L, new FbPost(json).getCreatedTime().getTime());
    }
}
