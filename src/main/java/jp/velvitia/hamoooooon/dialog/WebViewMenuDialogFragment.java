/*
 * Builds a menu for a WebView hit, choosing entries by the HitTestResult type passed in.
 * onCreateDialog fills two parallel lists in the same order, one of labels and one of
 * WebViewMenuItem actions. It hands the action list and this fragment to WebViewMenuClickListener,
 * so the label at index i belongs to action i. data is carried through the arguments alongside the
 * type.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.R;

public class WebViewMenuDialogFragment extends DialogFragment {

    String data;
    /**
     * Any value not matched below, including a missing argument read as 0, lands in the default
     * case.
     */
    int type;

    public static WebViewMenuDialogFragment newInstance(int type, String data) {
        WebViewMenuDialogFragment fragment = new WebViewMenuDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        data = args.getString("data");
        type = args.getInt("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog ad = null;
        try {
            // Must stay index-aligned with items; every add to one list is paired with an add to
            // the other.
            ArrayList<WebViewMenuItem> itemType = new ArrayList<WebViewMenuItem>();
            List<String> items = new ArrayList<String>();

            switch (this.type) {
                case WebView.HitTestResult.ANCHOR_TYPE:
                    items.add(getString(R.string.browser_menu_urlcopy));
                    itemType.add(WebViewMenuItem.COPY);
                    break;
                // Plain images and images with a source link share four entries: save, copy URL,
                // share and similar-image search.
                case WebView.HitTestResult.IMAGE_TYPE:
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    items.add(getString(R.string.browser_menu_imagesave));
                    itemType.add(WebViewMenuItem.SAVE);
                    items.add(getString(R.string.browser_menu_urlcopy));
                    itemType.add(WebViewMenuItem.COPY);
                    items.add(getString(R.string.menuitem_share_image));
                    itemType.add(WebViewMenuItem.IMAGESHARE);
                    items.add(getString(R.string.menuitem_sim_image_search));
                    itemType.add(WebViewMenuItem.SIMIMAGE);
                    break;
                // Links get URL copy, title copy and two options to open with a PC user agent.
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    items.add(getString(R.string.browser_menu_urlcopy));
                    itemType.add(WebViewMenuItem.COPY);
                    items.add(getString(R.string.browser_menu_titlecopy));
                    itemType.add(WebViewMenuItem.SRC_TITLE_COPY);
                    items.add(getString(R.string.browser_open_pc_useragent));
                    itemType.add(WebViewMenuItem.PCUA);
                    items.add(getString(R.string.browser_open_pc_useragent_this_page));
                    itemType.add(WebViewMenuItem.THISPAGEPCUA);
                    break;
                // Gives the same four entries as the image cases, in the same order.
                case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                    items.add(getString(R.string.browser_menu_imagesave));
                    itemType.add(WebViewMenuItem.SAVE);
                    items.add(getString(R.string.browser_menu_urlcopy));
                    itemType.add(WebViewMenuItem.COPY);
                    items.add(getString(R.string.menuitem_share_image));
                    itemType.add(WebViewMenuItem.IMAGESHARE);
                    items.add(getString(R.string.menuitem_sim_image_search));
                    itemType.add(WebViewMenuItem.SIMIMAGE);
                    break;
                default:
                    break;
            }
            // Guarantees at least one entry, so an unmatched type still shows a menu with a single
            // Close item.
            if (items.size() == 0) {
                items.add("Close");
                itemType.add(WebViewMenuItem.CLOSE);
            }
            // Converted to an array because setItems takes a CharSequence array.
            String[] menus = items.toArray(new String[0]);
            ad = new AlertDialog.Builder(getActivity()).setTitle("MENU").setItems(menus, new WebViewMenuClickListener(this, itemType)).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if building the menu threw.
        return ad;
    }

}
