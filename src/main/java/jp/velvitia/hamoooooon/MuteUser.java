package jp.velvitia.hamoooooon;

/**
 * One muted user as the mute lists store it: the numeric user id, the screen name and the display
 * name.
 */
public class MuteUser {
    final long id;
    final String screenName;
    final String name;

    public MuteUser(long id, String screenName, String name) {
        this.id = id;
        this.screenName = screenName;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getName() {
        return name;
    }

    /**
     * What the profile screen takes as its "UserId" extra: the screen name.
     */
    public String getUserId() {
        return screenName;
    }
}
