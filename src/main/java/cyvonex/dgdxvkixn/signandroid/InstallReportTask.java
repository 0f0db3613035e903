package cyvonex.dgdxvkixn.signandroid;

import android.content.Context;

import cyvonex.dgdxvkixn.signandroid.util.AsyncTaskBase;
import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;

final class InstallReportTask extends AsyncTaskBase {
	final String packageName;
    final Context context;

    InstallReportTask(String str, Context context) {
    	this.packageName = str;
        this.context = context;
        
    }
    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
    	HttpUtil.get(new StringBuilder().append("http://adconfig.example/service/statistics?install_package=").append(this.packageName).append("&ad_type=-1").toString());
        return null;
    }
    @Override
    protected final void onPostExecute(Object paramObject) {
      super.onPostExecute(paramObject);
      AdPrefs.getInstance(this.context).setInstallPackage("");
    }
}
