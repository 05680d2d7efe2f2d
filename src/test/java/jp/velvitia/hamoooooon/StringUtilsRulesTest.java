/*
 * Checks the StringUtils text rules against fixed inputs and expected outputs: PIN normalization,
 * the via label taken from a source anchor, and icon address rewriting. No test touches the
 * network or shared state.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jp.velvitia.hamoooooon.support.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules that sign-in, timelines and icons rest on. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsRulesTest {

    @Test
    public void aPinTypedInFullWidthDigitsIsReadAsPlainDigits() {
        // The seven full-width digits and the trailing space come back as seven plain digits with
        // the space dropped, and null gives an empty string.
        assertEquals("1234567", StringUtils.normalize("\uff11\uff12\uff13\uff14\uff15\uff16\uff17 "));
        assertEquals("", StringUtils.normalize(null));
    }

    @Test
    public void theViaLabelShowsTheClientNameOfTheSource() {
        // The anchor's text is taken and its &amp; unescaped, while a source with no markup is
        // returned as it is.
        assertEquals("Tom & Jerry", StringUtils.getSourceName("<a href=\"http://example.com\" rel=\"nofollow\">Tom &amp; Jerry</a>"));
        assertEquals("web", StringUtils.getSourceName("web"));
        // An anchor with no text gives null rather than an empty label.
        assertNull(StringUtils.getViaName("<a href=\"x\"></a>", ""));
    }

    @Test
    public void iconAddressesGoOverHttpsAndTheOriginalDropsTheSizeMarker() {
        // Only the profile-image host moves to https, so example.com keeps http; the original-size
        // address also loses _normal.
        assertEquals("https://pbs.twimg.com/profile_images/1/a_normal.png",
                StringUtils.toSecureUrl("http://pbs.twimg.com/profile_images/1/a_normal.png"));
        assertEquals("http://example.com/a.png", StringUtils.toSecureUrl("http://example.com/a.png"));
        assertEquals("https://pbs.twimg.com/profile_images/1/a.png",
                StringUtils.toOriginalImageUrl("http://pbs.twimg.com/profile_images/1/a_normal.png"));
    }
}
