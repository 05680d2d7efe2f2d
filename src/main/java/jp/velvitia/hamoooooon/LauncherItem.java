/*
 * Serializable record for one launcher slot or folder entry, passed between screens in intent
 * extras and saved through IconCache. Its type code decides how the string arguments are read:
 * getPackageName and getCompo split the first argument on "///", getDrawable builds an icon for
 * four types, and getIconUrl looks up an account avatar for two others. Position, folder number,
 * item id and the nullable dbPos place the item in the grid or in a folder.
 */
package jp.velvitia.hamoooooon;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.io.Serializable;
import java.util.ArrayList;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;

public class LauncherItem implements Serializable {

    private int mItemType;
    private int mPosition;
    private String mTitle;
    private String mName;
    /**
     * Type-specific string arguments; most readers use index 0, and type 48 also reads indexes 1
     * and 2.
     */
    ArrayList<String> mArg;
    /**
     * Stays -1 until set.
     */
    private int item_id = -1;
    private int folder_num;

    /**
     * Starts true; only its accessors use it here.
     */
    private boolean invalid = true;

    /**
     * Null unless a caller sets it; LauncherGridActivity uses it as the position when a menu has
     * no adapter position.
     */
    Integer dbPos = null;

    /**
     * Title and name start empty rather than null, so callers can compare them with "" directly.
     */
    public LauncherItem() {
        mTitle = "";
        mName = "";
        mArg = new ArrayList<String>();
    }
    public LauncherItem(int item_type) {
        this();
        mItemType = item_type;
    }

    public boolean getInvalid() {
        return invalid;
    }
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
    public int getPosition() {
        return mPosition;
    }
    public void setPosition(int position) {
        mPosition = position;
    }
    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
    public int getItemType() {
        return mItemType;
    }
    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }
    public String getName() {
        return mName;
    }
    public void setName(String mName) {
        this.mName = mName;
    }
    public ArrayList<String> getArg() {
        return mArg;
    }
    public void setArg(ArrayList<String> arg) {
        this.mArg = arg;
    }
    public int getItemId() {
        return item_id;
    }
    public void setItemId(int item_id) {
        this.item_id = item_id;
    }
    public int getFolderNum() {
        return folder_num;
    }
    public void setFolderNum(int folder_num) {
        this.folder_num = folder_num;
    }


    /**
     * Returns the component after "///" in the first argument, or null without one;
     * "a.b///a.b.Main" gives "a.b.Main". Throws if there are no arguments.
     */
    public String getCompo() {

        String st = getArg().get(0);

        if (st.indexOf("///") >= 0) {
            String sp[] = st.split("///");
            if (sp.length > 1) {

                String pack_name = sp[0];
                return sp[1];
            }
        }

        return null;
    }

    /**
     * Returns the part before "///", or the whole first argument when there is no separator; for
     * "a.b///" split drops the trailing empty string, leaving one element, so the whole string is
     * returned.
     */
    public String getPackageName() {

        String st = getArg().get(0);

        if (st.indexOf("///") >= 0) {
            String sp[] = st.split("///");
            if (sp.length > 1) {

                String pack_name = sp[0];
                return pack_name;
            }
        }

        return st;
    }


    /**
     * Type 33 loads the app icon by package, 59 by package and component, 48 by the package and
     * drawable name in arguments 1 and 2, and 60 shows an unchecked or checked box from the system
     * auto-rotate setting. Other types, and any exception, give null.
     */
    public Drawable getDrawable(PackageManager pm) {

        if (mItemType == 33) {

            try {
                String pack_name = getPackageName();
                return HamoooooonApplication.getInstance().loadAppIcon(pm, new ItemIconRequest(2, pack_name, null));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mItemType == 60) {
            try {

                int state = Settings.System.getInt(HamoooooonApplication.getInstance().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
                // 0 means auto-rotate is off.
                int drawable_id = state == 0 ? android.R.drawable.checkbox_off_background : android.R.drawable.checkbox_on_background;
                Bitmap bitmap = HamoooooonApplication.getInstance().loadResourceBitmap(drawable_id);
                return new BitmapDrawable(HamoooooonApplication.getInstance().getResources(), bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mItemType == 59) {

            try {
                String pack_name = getPackageName();
                String compo = getCompo();
                return HamoooooonApplication.getInstance().loadAppIcon(pm, new ItemIconRequest(0, pack_name, compo));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mItemType == 48) {
            try {
                String pack_name = getArg().get(1);
                String drawable_name = getArg().get(2);
                return HamoooooonApplication.getInstance().loadAppIcon(pm, new ItemIconRequest(1, pack_name, drawable_name));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    static final int CMDLINE_SUB_POSITION_TOP = 100000;
    /**
     * Offsets the item id by 100000, so the default id -1 gives 99999.
     */
    public int getCmdSubPosition() {
        return CMDLINE_SUB_POSITION_TOP + getItemId();
    }

    public void setDbPos(Integer dbPos) {
        this.dbPos = dbPos;
    }
    public Integer getDbPos() {
        return dbPos;
    }

    /**
     * Type 19 parses argument 0 as an account id and type 50 passes it as a screen name to
     * getAppNetAccount; the result is null when the account is missing or for any other type, and
     * a non-numeric type 19 argument throws NumberFormatException.
     */
    public String getIconUrl() {
        int id;
        switch (mItemType) {
            case 19:
                id = Integer.parseInt(mArg.get(0));
                Account twitterAccount = Account.loadAccount(HamoooooonApplication.getInstance(), id);
                if (twitterAccount != null) {
                    return twitterAccount.getImageUrl();
                }
                break;
            case 50:
                String screen_name = mArg.get(0);
                AppNetAccount account = HamoooooonApplication.getInstance().getAppNetAccount(screen_name);
                if (account != null) {
                    return account.getUser().getAvatarUrl();
                }
                break;
        }

        return null;
    }
}
