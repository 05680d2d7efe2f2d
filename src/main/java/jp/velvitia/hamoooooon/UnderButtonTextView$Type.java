package jp.velvitia.hamoooooon;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Each type pairs a label string resource with the preference key for showing that button.
 * Favorite has 0 instead of a label resource.
 */
public enum UnderButtonTextView$Type {
    Favorite(0, PreferenceKey.DISPLAY_TL_FAVORITE),

    Reply(R.string.reply_level, PreferenceKey.DISPLAY_TL_REPLY),

    Conversion(R.string.conversion_label, PreferenceKey.DISPLAY_TL_CONVERSION),

    Delete(R.string.delete_label, PreferenceKey.DISPLAY_TL_DELETE),

    Recent(R.string.recent_label, PreferenceKey.DISPLAY_TL_RECENT),

    RtAndFav(R.string.rtandfav_label, PreferenceKey.DISPLAY_TL_RTANDFAV),

    Retweet(R.string.retweet_label, PreferenceKey.DISPLAY_TL_RETWEET),

    Quote(R.string.quote_label, PreferenceKey.DISPLAY_TL_QUOTE),

    Profile(R.string.profile_label, PreferenceKey.DISPLAY_TL_PROFILE),

    Share(R.string.share_label, PreferenceKey.DISPLAY_TL_SHARE),

    Tofu(R.string.tofu_label, PreferenceKey.DISPLAY_TL_TOFU),

    Web(R.string.web_label, PreferenceKey.DISPLAY_TL_WEB),

    Analyze(R.string.analyze_under_label, PreferenceKey.DISPLAY_TL_ANALYZE),




    Evernote(R.string.evernote_under_label, PreferenceKey.DISPLAY_TL_EVERNOTE),

    Pocket(R.string.pocket_under_label, PreferenceKey.DISPLAY_TL_POCKET),

    ShareSlot(R.string.share_slot_under_label, PreferenceKey.DISPLAY_TL_SHARE_SLOT),

    BeforeAfter(R.string.before_after_label, PreferenceKey.DISPLAY_TL_BEFORE_AFTER),
    ;


    int stringType;
    PreferenceKey value;

    UnderButtonTextView$Type(int sType, PreferenceKey v) {
        stringType = sType;
        value = v;
    }

    public PreferenceKey getValue() {
        return value;
    }

    /**
     * A non-empty template under the constant's name overrides the label; otherwise the stringType
     * resource is used.
     */
    public void getTitleText(TextView tv) {
        HashMap<String, String> templates = HamoooooonApplication.getInstance().getTemplates();
        String text = null;
        if (templates != null) {
            text = templates.get(this.name());
            if (text != null) {
                if (text.length() > 0) {
                    tv.setText(text);
                    return;
                }
            }
        }
        tv.setText(stringType);
    }

    public int getStringType() {
        return this.stringType;
    }

    /**
     * Favorite's stringType is 0, so its menu label comes from addFavorite instead.
     */
    public int getMenuType() {
        if (this == Favorite) {
            return R.string.addFavorite;
        }
        return stringType;
    }

    /**
     * A single letter "a" to "l" is a short code for the first twelve constants in order, so "g"
     * gives Retweet. Any other length must be an exact constant name, because valueOf throws
     * IllegalArgumentException otherwise, including for "". An unknown single letter returns null.
     */
    public static UnderButtonTextView$Type getViewType(String cat) {
        UnderButtonTextView$Type type = UnderButtonTextView.typeCache.get(cat);
        if (type == null) {
            if (cat.length() == 1) {
                if (cat.equals("a")) {
                    type = UnderButtonTextView$Type.Favorite;
                } else if (cat.equals("b")) {
                    // 返信
                    type = UnderButtonTextView$Type.Reply;
                } else if (cat.equals("c")) {
                    // 変換
                    type = UnderButtonTextView$Type.Conversion;
                } else if (cat.equals("d")) {
                    // Delete
                    type = UnderButtonTextView$Type.Delete;
                } else if (cat.equals("e")) {
                    // Recent
                    type = UnderButtonTextView$Type.Recent;
                } else if (cat.equals("f")) {
                    // RtandFav
                    type = UnderButtonTextView$Type.RtAndFav;
                } else if (cat.equals("g")) {
                    // Retweet
                    type = UnderButtonTextView$Type.Retweet;
                } else if (cat.equals("h")) {
                    // Quote
                    type = UnderButtonTextView$Type.Quote;
                } else if (cat.equals("i")) {
                    // Profile
                    type = UnderButtonTextView$Type.Profile;
                } else if (cat.equals("j")) {
                    // Share
                    type = UnderButtonTextView$Type.Share;
                } else if (cat.equals("k")) {
                    // Tofu
                    type = UnderButtonTextView$Type.Tofu;
                } else if (cat.equals("l")) {
                    // Web
                    type = UnderButtonTextView$Type.Web;
                }
            } else {
                type = UnderButtonTextView$Type.valueOf(cat);
            }
            // Only hits are cached, so an unknown letter is checked again on every call. "g" and
            // "Retweet" are cached as separate keys.
            if (type != null) {
                UnderButtonTextView.typeCache.put(cat, type);
            }
        }
        return type;
    }

}
