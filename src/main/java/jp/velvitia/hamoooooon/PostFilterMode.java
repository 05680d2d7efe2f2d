package jp.velvitia.hamoooooon;

/**
 * Which streamed statuses the public timeline shows: ALL applies the FlagSet options, Hamoooooon
 * keeps only statuses posted from this app.
 */
enum PostFilterMode {
	ALL,
	Hamoooooon
}
