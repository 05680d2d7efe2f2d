// Stand-in for the social network API client: each call goes to the network whose item its caller handles, with the
// signed-in account's token (comments on Flickr photos, deleting Facebook comments), and the service's error is thrown.
package com.social.api;

import android.os.Bundle;

import com.social.api.model.Comment;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;

public class ApiClient {

    public Objects objects() {
        return new Objects();
    }

    public Comments comments() {
        return new Comments();
    }

    /** The signed-in Flickr account's client (its token is set for this thread). */
    static com.googlecode.flickrjandroid.Flickr flickr() {
        com.googlecode.flickrjandroid.Flickr flickr = HamoooooonApplication.getInstance().createExternalClient();
        if (flickr == null) throw new IllegalStateException("Not signed in to Flickr");
        return flickr;
    }

    public class Objects {
        /** Called for Feedly entries: Feedly has no request that deletes an entry. */
        public void delete(String id) {
            throw new UnsupportedOperationException("Feedly has no request that deletes the entry " + id);
        }

        /** The comment id on the Flickr photo postId, from the photo's comments; null when there is none. */
        public Comment get(String postId, String id) throws Exception {
            for (com.googlecode.flickrjandroid.photos.comments.Comment c : flickr().getCommentsInterface().getList(postId, null, null)) {
                if (c.getId().equals(id)) return new Comment(id, postId, c.getText());
            }
            return null;
        }
    }

    public class Comments {
        /** Comments on the Flickr photo postId: flickr.photos.comments.addComment. */
        public Comment create(String postId, String message) throws Exception {
            return new Comment(flickr().getCommentsInterface().addComment(postId, message), postId, message);
        }

        /** Deletes the Facebook comment: Graph's DELETE /{id}. */
        public void delete(String id) {
            com.facebook.android.Facebook facebook = FacebookUtil.openSession(HamoooooonApplication.getInstance(), false);
            if (facebook == null) throw new IllegalStateException("Not signed in to Facebook");
            com.facebook.android.Util.parseJson(facebook.request(id, new Bundle(), "DELETE"));
        }
    }
}
