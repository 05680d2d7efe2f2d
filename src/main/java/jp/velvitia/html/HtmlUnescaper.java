/*
 * Decodes HTML character references: named ones from a fixed table, plus decimal or hex numeric
 * ones. The table's keys are joined into one case-insensitive regex, and unescape replaces each
 * match in a single left-to-right pass.
 */
package jp.velvitia.html;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUnescaper {

    /**
     * Must be declared above entityPattern, because static fields initialise in textual order and
     * the pattern is built from this map.
     */
    private static Map<String, String> entityMap = buildEntityMap();
    private static final Pattern entityPattern = buildEntityPattern(entityMap);

    private static Map<String, String> buildEntityMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("&amp;", "&");
        map.put("&lt;", "<");
        map.put("&gt;", ">");
        map.put("&quot;", "\"");
        map.put("&apos;", "'");
        map.put("&nbsp;", " ");

        map.put("&yen;", "\\");
        map.put("&brvbar;", "¦");
        map.put("&copy;", "©");
        map.put("&hellip;", "…");
        map.put("&reg;", "®");
        map.put("&ndash;", "–");
        map.put("&mdash;", "—");

        map.put("&lsquo;", "‘");
        map.put("&rsquo;", "’");
        map.put("&ldquo;", "“");
        map.put("&rdquo;", "”");
        map.put("&bull;", "•");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys are spliced in raw, so they must hold no regex metacharacters. Group 1 is a named key,
     * groups 2 to 4 are the hex form with 4 holding its digits, and groups 5 and 6 hold the
     * decimal digits.
     */
    private static Pattern buildEntityPattern(Map<String, String> entityMap) {
        StringBuilder builder = new StringBuilder();
        String token = "(?:(";
        for (Map.Entry<String, String> entry : entityMap.entrySet()) {
            builder.append(token).append(entry.getKey());
            token = "|";
        }
        builder.append(")");

        builder.append("|(?:");
        builder.append("&#(?:").append("(([x])([0-9a-f]+))|(([0-9]+))").append(")")
                .append(";");
        builder.append("))");

        Pattern entityPattern = Pattern.compile(builder.toString(),
                Pattern.CASE_INSENSITIVE);
        return entityPattern;
    }


    /**
     * Copies groups 0 to 5; group 6 only repeats group 5 and is not read.
     */
    private static String[] groupsOf(Matcher m) {
        String[] ret = new String[6];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = m.group(i);
        }
        return ret;
    }

    /**
     * Null or empty input comes back unchanged; "a &lt; b &#x41;" gives "a < b A".
     */
    public static String unescape(String source) {
        if (source == null || source.length() == 0) {
            return source;
        }

        StringBuffer buffer = new StringBuffer();
        Matcher m = entityPattern.matcher(source);
        while (m.find()) {
            // これfirstとかの方がかっこいいな。
            String[] groups = groupsOf(m);
            String replecement;
            if (groups[1] != null) {
                // Entity
                replecement = entityMap.get(groups[1].toLowerCase(Locale.ROOT));
            } else if (groups[4] != null){
                // 16進数のコードポイント
                replecement = parseCodePoint(groups[4], 16);
            } else {
                // 10進数のコードポイント
                replecement = parseCodePoint(groups[5], 10);
            }

            // quoteReplacement keeps "\\" from &yen; and any "$" from being read as replacement
            // syntax.
            m.appendReplacement(buffer, Matcher.quoteReplacement(replecement));
        }
        m.appendTail(buffer);
        return buffer.toString();
    }

    private static String parseCodePoint(String codePoint, int radix) {
        int codePointNum = Integer.parseInt(codePoint, radix);
        // Values above 0xFFFF become "?"; &#65; gives "A".
        if ((codePointNum & 0xffff0000) != 0) {
            // サロゲートペアはしりません。
            return "?";
        } else {
            // Javaでサロゲートがどの値を示すのか知らないのでWIP
            return String.valueOf((char) codePointNum);
        }
    }
}
