/*
 * Removes tag-like substrings from text with three regexes, keeping the text between matches;
 * entities are left as they are.
 */
package jp.velvitia.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTagStripper {

    /**
     * After '<' comes one character that is not '>', '/' or '!', then the shortest run up to '>':
     * "<a href=x>" matches, while "</a>" and "<!--" do not.
     */
    private static final Pattern openTagPattern = Pattern.compile("<"
            + "[^>/!]{1}[^>]*?>");

    private static final Pattern closeTagPattern = Pattern.compile("</"
            + "[^>!]*?>");
    // わからないので閉じパターンでかっこで囲んでいない。

    private static final Pattern doctypePattern = Pattern.compile("<!DOCTYPE{1}" + "[^>]*?>");

    // CDATAは期待してない

    public static String stripDoctype(String source) {
        return removeMatches(source, doctypePattern);
    }

    /**
     * Open tags go first, then close tags, then a doctype; the doctype pattern is case-sensitive,
     * so "<!doctype html>" stays.
     */
    public static String stripTags(String source) {
        String result = removeMatches(source, openTagPattern);
        result = removeMatches(result, closeTagPattern);
        result = removeMatches(result, doctypePattern);
        return result;
    }
    
    /**
     * Null or empty input gives "", not null; "a<b>c" becomes "ac".
     */
    private static String removeMatches(String source, Pattern pattern) {
        String result;
        if (source == null || source.length() == 0) {
            result = "";
        } else {
            Matcher openTagMatcher = pattern.matcher(source);
            StringBuilder builder = new StringBuilder();
            int lastMatchedIndex = 0;
            while (openTagMatcher.find()) {
                builder.append(source.substring(lastMatchedIndex,
                        openTagMatcher.start()));
                lastMatchedIndex = openTagMatcher.end();
            }
            builder.append(source.substring(lastMatchedIndex, source.length()));
            result = builder.toString();
        }
        return result;
    }
}
