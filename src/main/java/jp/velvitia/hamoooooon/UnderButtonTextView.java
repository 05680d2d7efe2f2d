/*
 * A centred TextView tied to one Type of under-button, with an enum that maps each type to a label
 * resource and a preference key. A label comes first from the application's templates map, keyed
 * by the constant's name, with an empty template counted as absent. Failing that, the label
 * resource is used when its id is above zero. getViewType turns a stored code, either one letter
 * or a constant name, into a Type and remembers each result in the shared typeCache.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class UnderButtonTextView extends TextView  {
    /**
     * Shared by all instances and filled only by getViewType; its keys are the codes exactly as
     * passed in.
     */
    static Map<String, Type> typeCache = new HashMap<String, Type>();
    /**
     * Set only by the constructor that takes a Type; the other constructors leave it null.
     */
    Type type = null;

    public UnderButtonTextView(Context context) {
        super(context);
    }

    public UnderButtonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Type getType() {
        return type;
    }

    public UnderButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderButtonTextView(Context context, Type btt) {
        super(context);
        String text = null;
        HashMap<String, String> templates = HamoooooonApplication.getInstance().getTemplates();
        if (templates != null) {
            text = templates.get(btt.name());
            if (text != null) {
                // An empty template counts as missing, so the resource label is used instead.
                if (text.length() <= 0) {
                    text = null;
                }
            }
        }
        if (text == null) {
            int type = btt.getStringType();
            // Favorite's label resource is 0, so without a template this constructor gives it no
            // text.
            if (type > 0) {
                setText(type);
            }
        } else {
            setText(text);
        }
        type = btt;
        setGravity(Gravity.CENTER);
    }

    public enum Type {
        /**
         * Favorite has no label resource (0); getMenuType substitutes addFavorite for it.
         */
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

        Type(int sType, PreferenceKey v) {
            stringType = sType;
            value = v;
        }

        public PreferenceKey getValue() {
            return value;
        }

        /**
         * A non-empty template under the constant's name overrides the label; otherwise a nonzero
         * stringType resource is used.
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
            if (stringType > 0) {
                tv.setText(stringType);
            }
        }

        public int getStringType() {
            return this.stringType;
        }

        public int getMenuType() {
            if (this == Favorite) {
                // Favorite's stringType is 0, so the menu needs its own label.
                return R.string.addFavorite;
            }
            return stringType;
        }

        public static Type getViewType(String cat) {
            Type type = UnderButtonTextView.typeCache.get(cat);
            if (type == null) {
                // One-letter codes a to l map to the first twelve constants in order. Any other
                // single letter gives null, which is not cached, so that code is tested again on
                // every call.
                if (cat.length() == 1) {
                    if (cat.equals("a")) {
                        type = Type.Favorite;
                    } else if (cat.equals("b")) {
                        // 返信
                        type = Type.Reply;
                    } else if (cat.equals("c")) {
                        // 変換
                        type = Type.Conversion;
                    } else if (cat.equals("d")) {
                        // Delete
                        type = Type.Delete;
                    } else if (cat.equals("e")) {
                        // Recent
                        type = Type.Recent;
                    } else if (cat.equals("f")) {
                        // RtandFav
                        type = Type.RtAndFav;
                    } else if (cat.equals("g")) {
                        // Retweet
                        type = Type.Retweet;
                    } else if (cat.equals("h")) {
                        // Quote
                        type = Type.Quote;
                    } else if (cat.equals("i")) {
                        // Profile
                        type = Type.Profile;
                    } else if (cat.equals("j")) {
                        // Share
                        type = Type.Share;
                    } else if (cat.equals("k")) {
                        // Tofu
                        type = Type.Tofu;
                    } else if (cat.equals("l")) {
                        // Web
                        type = Type.Web;
                    }
                } else {
                    // A longer code must be an exact constant name, such as "Web". Type.valueOf
                    // throws IllegalArgumentException for anything else, and cat must not be null
                    // because length is called on it first.
                    type = Type.valueOf(cat);
                }
                // Only found types are cached; for example, "g" is stored as Retweet after its
                // first lookup.
                if (type != null) {
                    UnderButtonTextView.typeCache.put(cat, type);
                }
            }
            return type;
        }

    }
}
