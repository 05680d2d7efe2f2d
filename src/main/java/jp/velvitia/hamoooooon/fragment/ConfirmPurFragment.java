/*
 * Headless fragment that sets up a billing helper when created, queries the owned-items inventory,
 * records purchase flags on the application and then removes itself. onCreate starts setup with a
 * StartupCallback. On success that callback calls queryInventory with queryListener, an
 * InventoryCallback that updates the application and calls dismissSelf. Every failure path also
 * ends in dismissSelf, and onDestroy disposes the helper and sets it to null.
 */
package jp.velvitia.hamoooooon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.hamoooooon.android.pending.billing.BillingHelper;
import com.hamoooooon.android.pending.billing.InventoryListener;

public class ConfirmPurFragment extends Fragment {

    /**
     * Package-private so StartupCallback can call queryInventory on it; it is null before onCreate
     * and after onDestroy.
     */
    BillingHelper helper;

    private final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public ConfirmPurFragment(){

    }
    
    /**
     * Factory that attaches an empty argument Bundle, so getArguments never returns null for
     * instances made here.
     */
    public static ConfirmPurFragment newInstance(){
        ConfirmPurFragment f = new ConfirmPurFragment();
        Bundle args = new Bundle();
        
        f.setArguments(args);
        
        return f;
    }
    
    void logAndDismiss(String msg){
        Log.v("CPF", "message="+msg);
        dismissSelf();
    }
    
    /**
     * Shared with StartupCallback, which passes it to queryInventory only after setup succeeds.
     */
    InventoryListener queryListener = new InventoryCallback(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Create the helper, passing it our context and the public key
        helper = new BillingHelper(getActivity(), publicKey);

        // Start setup. The listener is called once setup completes.
        helper.startSetup(new StartupCallback(this));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Dispose of the helper
        try{
            // Disposal errors are printed and ignored so the reference below is still cleared.
            if(helper!=null) helper.dispose();
        }catch(Exception e){
            e.printStackTrace();
        }
        // A setup or query callback arriving after this sees a null helper; StartupCallback
        // catches the resulting exception and calls dismissSelf.
        helper = null;
    }
    
    /**
     * Removes this fragment in a new transaction. Exceptions are printed and swallowed, for
     * example a NullPointerException when getActivity() is null after detach, or an
     * IllegalStateException from commit after state is saved.
     */
    final void dismissSelf(){
        try{
            getActivity().getSupportFragmentManager().beginTransaction().remove(
                    this).commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
}
