/*
 * Passes each integer chosen through IntCallback straight to the drawing view of BlueLineActivity
 * as its line color.
 */
package jp.velvitia.hamoooooon;

class BlueLineProgressListener implements IntCallback {

	final BlueLineActivity activity;
	
	BlueLineProgressListener(final BlueLineActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onValueSelected(final int progress) {
		activity.drawView.setLineColor(progress);
	}

}
