/*
 * Same launcher grid screen as LauncherGridActivity under another activity class.
 */
package jp.velvitia.hamoooooon;

public class LauncherGridActivitySingle extends LauncherGridActivity {
}
