package jp.velvitia.hamoooooon;

/**
 * Callback that an activity keeps for its timeline items.
 */
interface ItemCallback {
}
