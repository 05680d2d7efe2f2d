/*
 * Holds the display text and icon URL that buildSummary derives for one interaction.
 */
package jp.velvitia.hamoooooon.database;

public class InteractionSummary {
	public String text;
	public String iconUrl;
}
