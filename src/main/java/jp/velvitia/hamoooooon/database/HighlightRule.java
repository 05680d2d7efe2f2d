/*
 * Holds one text highlighting rule: a word that is compiled into a regex, and a bit mask of styles
 * that become Android spans over a matched range. Four reserved words mark rules for URLs,
 * hashtags, mentions and unread items instead of literal text. Callers get the Pattern from
 * getPattern, find matches themselves, and pass each matched range to applySpans.
 */
package jp.velvitia.hamoooooon.database;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Pattern;

public class HighlightRule {
	public long id;
	public String word;
	/**
	 * Defaults to white, which is non-zero, so a rule built without setting a color still gets a
	 * background span.
	 */
	public int backgroundColor = Color.WHITE;
	/**
	 * Bit mask built from the constants below; for example, 33 means BOLD plus ITALIC.
	 */
	public long flags = 0;
	public int foregroundColor = 0;
	public String headerText = "";
	public long getId(){
		return id;
	}
	public String getHeaderText(){
		return headerText;
	}
	public boolean isUrl(){
		return word.equals("__URL__");
	}
	public boolean isHashtag(){
		return word.equals("__HASHTAG__");
	}
	public boolean isMention(){
		return word.equals("__MENTION__");
	}
	public boolean isUnread(){
		return word.equals("__UNREAD__");
	}
	private static final long BOLD = 1;
	private static final long UNDERLINE = 2;
	private static final long BIG = 4; 
	private static final long STRIKETHROUGH = 16; 

	private static final long ITALIC = 32;
	private static final long EMBOSS = 256;
	private static final long BLUR = 128;

	/**
	 * Unlike the other bits, this one changes matching, not styling: getPattern compiles a
	 * case-insensitive pattern when it is set.
	 */
	private static final long HILIGHT_CONTENT = 8;
	
	/**
	 * Cached after the first getPattern call, so changing word later does not recompile it.
	 */
	Pattern pattern = null;
	
	
	public Pattern getPattern(){
		if(pattern!=null){
			return pattern;
		}
		int flags = 0;
		if((this.flags & HighlightRule.HILIGHT_CONTENT) > 0){
			flags = Pattern.CASE_INSENSITIVE;
		}
		// An invalid regex in word makes Pattern.compile throw PatternSyntaxException, and nothing
		// is cached in that case.
		pattern = Pattern.compile(word, flags);
		return pattern;
	}
    /**
     * Each set bit adds its own span from start to end, so bits combine; a color of 0 means no
     * color span.
     */
    public void applySpans(Spannable spannable, int start, int end){
    	if((this.flags & HighlightRule.BOLD ) > 0){
    		spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.UNDERLINE) > 0 ){
    		spannable.setSpan(new UnderlineSpan(), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.BIG) > 0 ){
    		spannable.setSpan(new RelativeSizeSpan(2.5f), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.STRIKETHROUGH) > 0 ){
    		spannable.setSpan(new StrikethroughSpan(), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.ITALIC) > 0 ){
    		spannable.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.EMBOSS) > 0 ){
    		EmbossMaskFilter filter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
    		spannable.setSpan(new MaskFilterSpan(filter), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if( (this.flags & HighlightRule.BLUR) > 0 ){
    		BlurMaskFilter filter = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
    		spannable.setSpan(new MaskFilterSpan(filter), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if(backgroundColor != 0){
	   		spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	if(foregroundColor != 0){
    		spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    }
	

}
