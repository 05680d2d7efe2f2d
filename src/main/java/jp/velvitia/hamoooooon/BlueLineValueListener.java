/*
 * Boxes each integer picked through IntCallback as an Integer and passes it to the drawing view as
 * its canvas background.
 */
package jp.velvitia.hamoooooon;

class BlueLineValueListener implements IntCallback {

	final BlueLineActivity activity;
	
	BlueLineValueListener(final BlueLineActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onValueSelected(final int progress) {
		activity.drawView.setCanvasBackground(Integer.valueOf(progress));
	}

}
