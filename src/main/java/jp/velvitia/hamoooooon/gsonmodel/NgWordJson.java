/*
 * Serializable settings for one word entry: the word, whether it is treated as a regex, a retweet
 * flag and an optional list of user screen names.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class NgWordJson implements Serializable {
    String word;
    boolean isRegex = false;
    /**
     * retweet is public while the other fields are package-private, so it can be set directly or
     * through setRetweet.
     */
    public boolean retweet = false;
    List<String> userScreenNameList;

    public boolean isRegex() {
        return isRegex;
    }

    public void setRegex(boolean regex) {
        isRegex = regex;
    }

    public boolean isRetweet() {
        return retweet;
    }

    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
    }

    public List<String> getUserScreenNameList() {
        return userScreenNameList;
    }

    public void setUserScreenNameList(List<String> userScreenNameList) {
        this.userScreenNameList = userScreenNameList;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
