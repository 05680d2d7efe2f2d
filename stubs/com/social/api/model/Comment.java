// Stand-in for the social network API client's comment model.
package com.social.api.model;

/**
 * Holds a comment's id, object id and message.
 */
public class Comment {
    final String id;
    final String objectId;
    final String message;

    public Comment(String id, String objectId, String message) {
        this.id = id;
        this.objectId = objectId;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getMessage() {
        return message;
    }
}
