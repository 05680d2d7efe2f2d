/*
 * Receives the picker result from DateColorPickerClickListener through the IntCallback interface.
 */
package jp.velvitia.hamoooooon;

//日付の色が選択されたときに呼ばれる。保存して表示を更新する。
class DateColorSelectedListener implements IntCallback {
	final DateColorPickerClickListener clickListener;
	DateColorSelectedListener(DateColorPickerClickListener d){
		clickListener=d;
	}
	@Override
	public void onValueSelected(int color) {
		// The int is stored as its decimal string, so 255 becomes "255" and a negative ARGB value
		// keeps its minus sign.
		PreferenceKey.DATE_TEXT_COLOR.setString(
				clickListener.adapter.getContext(), color+"");
		// The configuration is reloaded before notifyDataSetChanged redraws the rows.
		HamoooooonApplication.getInstance().getDataManager().readConfig();
		clickListener.adapter.notifyDataSetChanged();
	}
}
