// Stand-in for the social network API client: keeps objects and comments on this machine instead of a remote graph.
package com.social.api;

import java.util.LinkedHashMap;
import java.util.Map;

import com.social.api.model.Comment;

public class ApiClient {
    final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    int nextId = 1;

    public Objects objects() {
        return new Objects();
    }

    public Comments comments() {
        return new Comments();
    }

    public class Objects {
        /** Removes the object, and with it every comment made on it. */
        public void delete(String id) {
            synchronized (comments) {
                comments.remove(id);
                for (java.util.Iterator<Comment> it = comments.values().iterator(); it.hasNext();) {
                    if (id.equals(it.next().getObjectId())) it.remove();
                }
            }
        }

        /** The comment id on the object postId, or null when there is none. */
        public Comment get(String postId, String id) {
            synchronized (comments) {
                Comment c = comments.get(id);
                return c != null && postId.equals(c.getObjectId()) ? c : null;
            }
        }
    }

    public class Comments {
        public Comment create(String postId, String message) {
            synchronized (comments) {
                Comment c = new Comment(postId + "_" + (nextId++), postId, message);
                comments.put(c.getId(), c);
                return c;
            }
        }

        public void delete(String id) {
            synchronized (comments) {
                comments.remove(id);
            }
        }
    }
}
