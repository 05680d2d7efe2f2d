/*
 * On each reported color change, builds a new adapter from the settings activity and puts it on
 * that activity's list view.
 */
package jp.velvitia.hamoooooon;

/**
 * 完了したら、アダプタをセットします。
 */
class ColorSettingAdapterLoader implements ColorChangedCallback {
    final ColorSettingActivity activity;

    ColorSettingAdapterLoader(ColorSettingActivity colorSettingActivity) {
        this.activity = colorSettingActivity;
    }

    @Override
    public void onColorChanged() {
        // A failure while building or setting the adapter is only printed, and the list keeps its
        // previous adapter.
        try {
            ColorListAdapter adapter = activity.createAdapter();
            activity.listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
