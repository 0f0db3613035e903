/*
 * Background task that reports one ad statistic. It sends the ad's URL, URL-encoded, plus a
 * counter parameter such as show_num, click_num, hand_num or auto_num set to 1, and the ad type.
 */
package cyvonex.dgdxvkixn.signandroid;

import java.net.URLEncoder;

import cyvonex.dgdxvkixn.signandroid.util.AsyncTaskBase;
import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;

final class StatReportTask extends AsyncTaskBase {
	final String url;
	final String paramName;
	final String adType;

	StatReportTask(String url, String paramName, String adType) {
		this.url = url;
		this.paramName = paramName;
		this.adType = adType;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String reportUrl =  "http://adconfig.example/service/statistics?url=" + URLEncoder.encode(this.url) + "&" + this.paramName + "=1&ad_type=" + this.adType;
		// Any failure in the request is printed and dropped, so a stat report never affects the
		// screen.
		try {
			HttpUtil.get(reportUrl);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}
