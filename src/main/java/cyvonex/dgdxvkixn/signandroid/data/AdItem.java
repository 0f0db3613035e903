/*
 * Holds one ad: an icon path, a link URL and tag, and a source type that decides where its
 * drawable comes from. For TYPE_CLICK, getDrawable loads the path through the controller's loader.
 * Otherwise it decodes the copy that IconDownloadTask writes to the controller's pic directory
 * under getFileName().
 */
package cyvonex.dgdxvkixn.signandroid.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.ClickMode;

public final class AdItem {
	private int sourceType = ClickMode.TYPE_CLICK;
	private String linkTag = "";
	String path = "";
	private String linkUrl = "";
	AdManager controller = null;

	public AdItem(String path, String url, int type, AdManager controller) {
		this.path = path;
		linkUrl = url;
		sourceType = type;
		this.controller = controller;
	}

	public AdItem(String ad, AdManager controller) {
		if (!ad.matches("icon.*,googleUrl.*"))
			throw new IllegalArgumentException("err_format!");
		this.controller = controller;
		String adArray[] = ad.split(",");
		path = adArray[0].substring(adArray[0].indexOf("=") + 1);
		linkUrl = adArray[1].substring(adArray[1].indexOf("=") + 1);
		linkTag = adArray[1].substring(adArray[1].lastIndexOf("=") + 1);
	}

	public AdItem(AdManager controller) {
		this.controller = controller;
	}

	public final void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * True only with a non-empty path, an existing local file and a non-null drawable; the local
	 * file is required even for TYPE_CLICK items, whose drawable comes from the loader.
	 */
	public final boolean isAvailable() {
		File adFile = new File((new StringBuilder())
				.append(controller.getPicDir()).append(getFileName())
				.toString());
		if (path.equals("") || !adFile.exists() || getDrawable() == null)
			return false;
		return true;
	}

	public final Drawable getDrawable() {
		Drawable icon = null;
		if (sourceType==ClickMode.TYPE_CLICK){
			icon = controller.getLoader().loadDrawable(path);
		}else{
			File localFile = new File((new StringBuilder())
					.append(controller.getPicDir()).append(getFileName())
					.toString());
			if (!localFile.exists()) {
				return null;
			}
			Bitmap icBitmap = BitmapFactory.decodeFile(
					localFile.getAbsolutePath(), null);
			// An undecodable file is removed so it can be downloaded again
			if (icBitmap != null)
				icon = new BitmapDrawable(icBitmap);
			else
				localFile.delete();
		}
		return icon;
	}

	public final void setLinkUrl(String url) {
		linkUrl = url;
	}
	
	public final void download() {
		(new IconDownloadTask(this)).executeCompat();
	}

	public final void setLinkTag(String tag) {
		linkTag = tag;
	}

	public final String getFileName() {
		return path.substring(path.lastIndexOf("/") + 1, path.length())
				.toLowerCase();
	}
	
	public final String getPath() {
		return path;
	}

	/**
	 * Equality compares toString(), so it covers path, linkUrl and linkTag but not sourceType or
	 * controller.
	 */
	@Override
	public final boolean equals(Object obj) {
		return obj != null && toString().equals(obj.toString());
	}

	@Override
	public final int hashCode() {
		return toString().hashCode();
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final String getLinkTag() {
		return linkTag;
	}

	public final AdManager getController() {
		return controller;
	}

	public final int getSourceType() {
		return sourceType;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append(getClass().getName()).append(path)
				.append(linkUrl).append(linkTag).toString();
	}
}
