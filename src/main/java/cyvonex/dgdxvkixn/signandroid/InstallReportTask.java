/*
 * Sends one install report for a package to the statistics endpoint in the background, with
 * ad_type fixed at -1. It then clears the stored install package on the UI thread, so the same
 * install is not reported on the next launch.
 */
package cyvonex.dgdxvkixn.signandroid;

import android.content.Context;

import cyvonex.dgdxvkixn.signandroid.util.AsyncTaskBase;
import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;

final class InstallReportTask extends AsyncTaskBase {
	final String packageName;
    final Context context;

    InstallReportTask(String packageName, Context context) {
    	this.packageName = packageName;
        this.context = context;
        
    }
    @Override
    protected final Object doInBackground(Object[] params) {
    	HttpUtil.get(new StringBuilder().append("http://adconfig.example/service/statistics?install_package=").append(this.packageName).append("&ad_type=-1").toString());
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
      super.onPostExecute(result);
      // Cleared whatever the response was, since the result of HttpUtil.get is discarded.
      AdPrefs.getInstance(this.context).setInstallPackage("");
    }
}
