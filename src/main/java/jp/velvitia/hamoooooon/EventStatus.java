/*
 * Factories for synthetic statuses that present follow and favorite events; the fields are filled
 * by the StatusItem init methods and the result is typed as a plain Status.
 */
package jp.velvitia.hamoooooon;

public class EventStatus extends StatusItem {
    public EventStatus() {
        super();
    }

    public static twitter4j.Status createFollow(twitter4j.User originalUser, twitter4j.User targetUser) {
        EventStatus item = new EventStatus();
        item.initFollow(originalUser, targetUser);

        return item;
    }

    public static twitter4j.Status createFavorite(twitter4j.User originalUser,
            twitter4j.User targetUser, twitter4j.Status status) {
        EventStatus item = new EventStatus();
        item.initFavorite(originalUser, targetUser, status);

        return item;
    }

}
