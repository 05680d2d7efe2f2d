/*
 * Plain holder for a text, empty by default, and a mutable list of tag strings.
 */
package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;

public class TextWithTags {
	public String text= "";
	public List<String> tags= new ArrayList<String>();
}
