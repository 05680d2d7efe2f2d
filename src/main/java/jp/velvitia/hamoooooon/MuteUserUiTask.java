/*
 * UI-thread follow-up to MuteUserTask.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class MuteUserUiTask implements Runnable{

	@Override
	public void run() {
		try{
			twitter4j.User userToFocus=parent.user;
			// A null user skips onStatusSelected but still goes on to the switch check.
			if(userToFocus!=null){
				parent.activity.onStatusSelected(userToFocus);
			}
			// When the mute switch preference is off, a long notice is shown instead of calling
			// onInputReady.
			if(!PreferenceKey.MUTE_USER_SWITCH.getBoolean(parent.activity.getActivity())){
				AppHelper.showNotification(parent.activity.getActivity(), parent.activity.getString(R.string.toast_add_mute_user_but_flag_off), Toast.LENGTH_LONG);
			}else{
				parent.activity.onInputReady();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

    final MuteUserTask parent;
    MuteUserUiTask(MuteUserTask parent) {
        this.parent = parent;
    }
}
