/*
 * Callback that receives the form's project name, package name and platform choices.
 */
package cn.sharesdk.integhelper;

public interface ResultHandler {
	public void onResult(String projName, String pckName, boolean integOks, 
			boolean[] integPlat);
}
