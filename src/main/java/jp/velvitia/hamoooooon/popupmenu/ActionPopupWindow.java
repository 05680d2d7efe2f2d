/*
 * Popup window that lists a CheckableItemList, with an optional hint text, a header, and a top
 * background colour read from the application's data manager. The constructor calls populate,
 * which inflates popup_list, chooses the header and wires MenuItemAdapter, ItemClickListener and
 * KeyDismissListener. ItemClickListener later either swaps menu for a submenu and rebuilds the
 * adapter, or reports a leaf item to listener and dismisses. OutsideTouchListener is installed
 * only by setupWindow, which also reverses the setOutsideTouchable(false) that populate leaves in
 * place.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;

public class ActionPopupWindow extends PopupWindow {

    /**
     * Shared with MenuItemAdapter, which inflates each row with it.
     */
    final LayoutInflater inflater;
    private final View anchor;
    
    final Context context;
    private final String hint;
    
    /**
     * Set through setListener and may stay null, in which case a leaf tap only dismisses the
     * popup.
     */
    MenuItemListener listener;
    
    /**
     * The menu currently shown; ItemClickListener replaces it with a submenu, so after navigation
     * it is no longer the list given to the constructor.
     */
    CheckableItemList menu;
    
    /**
     * Background colour for the top area; populate uses white when this is null.
     */
    Integer topColor = null;
    
    @Override
    public void update(){
        // Exceptions from the framework update are printed and not passed on to the caller.
        try{
            super.update();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void update(int x, int y, int width, int height, boolean force){
        // Same handling as update(): a failing reposition or resize is printed and ignored.
        try{
            super.update(x, y, width, height, force);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    

    public ActionPopupWindow(
            final Context context, 
            final View anchor, 
            int windowWidth, 
            CheckableItemList menu,
            String editTextHint){
        super(anchor);
        this.anchor = anchor;
        // The context comes from the anchor view, not from the constructor's context argument.
        this.context = anchor.getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.menu = menu;
        this.hint = editTextHint;
        // Must be read before populate, which applies it to the top area.
        topColor = HamoooooonApplication.getInstance().getDataManager().getMenuBgColor();
        // The list's own checkable flag is passed on as multiSelected and reaches the adapter and
        // the click listener.
        populate(windowWidth, menu.isCheckable());
    }

    /**
     * Field initializers run after super(anchor) and before the constructor body, so this is
     * already set when populate attaches it to the hint and the list.
     */
    protected View.OnKeyListener keyListener = new KeyDismissListener(this);

    public void setListener(MenuItemListener listen) {
        listener = listen;
    }
    
    /**
     * Makes the popup close on touches outside it by combining a transparent background,
     * outside-touchable mode and the intercepting OutsideTouchListener. Call it after
     * construction, because populate sets outsideTouchable to false.
     */
    public void setupWindow(){
        // 非activity,非dialogのコンポーネントに閉じる動作を提供します
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setTouchInterceptor(new OutsideTouchListener(this));
    }
    
    /**
     * ウィンドウを表示します
     * 
     * @param gravity Gravity
     * @param x
     * @param y
     */
    public void showAt(int gravity,
            int x,
            int y){
        // The anchor only supplies the window token; gravity, x and y decide where the window
        // appears.
        super.showAtLocation(anchor, gravity, x, y);
    }
    
    /**
     * Builds the header shown after entering a submenu, with the entry title, the user image
     * hidden and a close icon that dismisses the popup. ItemClickListener calls it for each
     * submenu it opens.
     */
    View createHeaderView(String title){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View headerView = inflater.inflate(R.layout.context_menu_header, null);

        ImageView vuserImage = (ImageView) headerView
                .findViewById(R.id.user_pict);

        TextView vuserName = (TextView) headerView.findViewById(R.id.user_name);

        vuserName.setText(title);
        
        vuserImage.setVisibility(View.GONE);

        final ImageView vclose = (ImageView) headerView
                .findViewById(R.id.close_pict);

        vclose.setOnClickListener(new CloseClickListener(this));
        return headerView;
    }
    
    /**
     * Plain title header that populate uses when the menu has a non-empty header title.
     */
    private View createTitleView(String title){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View headerView = inflater.inflate(R.layout.popup_list_title, null);
        TextView vTitle = (TextView) headerView.findViewById(R.id.popup_title);
        vTitle.setText(title);
        return headerView;
    }

    /**
     * Inflates the popup layout and sizes it to windowWidth by wrap-content height, then shows the
     * hint if one was given. It sets the top colour, places the header or hides its frame, and
     * connects the list to the current menu.
     */
    private void populate(int windowWidth, boolean multiSelected) {
        ListView list;

        View v = inflater.inflate(R.layout.popup_list, null);
        setContentView(v);
        setWidth(windowWidth);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // ヒントあり?
        if (!TextUtils.isEmpty(hint)) {
            TextView e = (TextView) v.findViewById(R.id.hintText);
            e.setVisibility(View.VISIBLE);

            e.setText(hint);
            // The hint takes focus and gets the key listener, so Back or Home pressed while it has
            // focus dismisses the popup.
            e.requestFocus();
            e.setOnKeyListener(keyListener);
        }

        // 上部色
        ((RelativeLayout) v.findViewById(R.id.RelativeTop))
                .setBackgroundDrawable(topColor==null ? new ColorDrawable(
                        Color.WHITE) : new ColorDrawable(topColor));
        
        // リストのみ
        list = (ListView) v.findViewById(R.id.list_menu);

        // header
        View header = null;
        // A non-empty text title wins over a custom header. For example, title "" with a custom
        // view uses the view, and with neither set the header frame is hidden.
        String headerTitle = menu.getHeaderTitle();
        if(headerTitle != null && headerTitle.length()>0){
            header = createTitleView(headerTitle);
        }else if(menu.getCustomHeader()!=null){
            header = menu.getCustomHeader();
        }
        
        // headerを置いておくデフォルトのlayout
        final FrameLayout headerLinearLayout = (FrameLayout) v.findViewById(R.id.headerLinearLayout);

        if (header != null){
            headerLinearLayout.setVisibility(View.VISIBLE);
            headerLinearLayout.addView(header, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }else{
            headerLinearLayout.setVisibility(View.GONE);
        }

        // The adapter receives the popup so it can reuse the popup's inflater.
        list.setAdapter(new MenuItemAdapter(ActionPopupWindow.this, context, menu, multiSelected));
        // The click listener keeps this header frame so it can replace its contents when a submenu
        // opens.
        list.setOnItemClickListener(new ItemClickListener(this, headerLinearLayout, multiSelected));
        list.setOnKeyListener(keyListener);
        // A light grey selector drawn behind the pressed row.
        list.setSelector(new PaintDrawable(Color.LTGRAY));

        // Focusable so the hint and list receive key events; outside touches stay unhandled until
        // setupWindow turns them on.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
    }

}
