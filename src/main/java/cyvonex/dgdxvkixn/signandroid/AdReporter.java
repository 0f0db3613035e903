/*
 * Static entry points that start background HTTP report tasks: ad statistics go through
 * StatReportTask and install reports through InstallReportTask.
 */
package cyvonex.dgdxvkixn.signandroid;

import android.content.Context;

public final class AdReporter {
	public static void reportStat(String link, String keyword, String adType) {
		StatReportTask task = new StatReportTask(link, keyword, adType);
		task.executeCompat();
	}
	
	public static void reportInstall(Context context, String pkg) {
		InstallReportTask task = new InstallReportTask(pkg, context);
		task.executeCompat();
	}
}
