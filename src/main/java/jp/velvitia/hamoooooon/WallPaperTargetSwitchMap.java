/*
 * Table from WallPaperTarget ordinals to small case numbers: SELECTPAPER is 1, MAIN is 2 and
 * LAUNCHER is 3, and any slot left unset stays 0.
 */
package jp.velvitia.hamoooooon;

class WallPaperTargetSwitchMap {
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$WallPaperTarget = new int[WallPaperTarget.values().length];

    static{
        // Each entry is set in its own try, so a constant missing from the enum at run time leaves
        // only its own slot at 0 while the class still loads.
        try {
        	$SwitchMap$jp$velvitia$hamoooooon$WallPaperTarget[WallPaperTarget.SELECTPAPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
        	$SwitchMap$jp$velvitia$hamoooooon$WallPaperTarget[WallPaperTarget.MAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
        	$SwitchMap$jp$velvitia$hamoooooon$WallPaperTarget[WallPaperTarget.LAUNCHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
