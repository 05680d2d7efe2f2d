/*
 * Serializable wallpaper setting with a type, file name, mode and alpha. Two wallpapers are equal
 * when both the file name and the type match, and mode and alpha play no part in that.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class WallPaper implements Serializable {

	String type;
	String fileName;
	String mode;
	/**
	 * alpha is a boxed Integer so that it can be null. getAlpha handles that case.
	 */
	Integer alpha;

	public WallPaper(String type, String fileName, String mode, int alpha) {
		super();
		this.type = type;
		this.fileName = fileName;
		this.mode = mode;
		this.alpha = alpha;
	}

	public String getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * A null alpha reads as 255. Otherwise the stored value is returned unboxed.
	 */
	public int getAlpha() {
		return alpha == null ? 255 : alpha;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public int hashCode() {
		// The hash uses only fileName. This stays consistent with equals, because equal wallpapers
		// always share a file name.
		return fileName.hashCode();
	}

	@Override
	public boolean equals(Object that) {
		if (that != null && that instanceof WallPaper) {
			// Same instance is accepted before any field comparison.
			if (this == that) {
				return true;
			}
			WallPaper obj = (WallPaper) that;
			if (!this.getFileName().equals(obj.getFileName()))
				return false;
			if (!this.getType().equals(obj.getType()))
				return false;

			return true;
		}
		return false;
	}

}
