/*
 * Stores a picked color as its decimal string in the text color preference, reloads the config,
 * and refreshes the adapter held by the owning listener.
 */
package jp.velvitia.hamoooooon;

class ColorSelectCallback implements IntCallback{

	final ShowSelectionClickListener owner;
	
	ColorSelectCallback(ShowSelectionClickListener o){
		this.owner=o;
	}

	@Override
	public void onValueSelected(int color) {
		PreferenceKey.VIA_TEXT_COLOR.setString(owner.parent.getContext(), ""+color);
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		app.getDataManager().readConfig();
		owner.parent.notifyDataSetChanged();	
	}



}
