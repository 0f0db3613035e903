/*
 * Downloads one AdItem's icon in the background from item.path into the controller's pic directory
 * under getFileName(). That is the file AdItem.isAvailable and getDrawable look for.
 */
package cyvonex.dgdxvkixn.signandroid.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cyvonex.dgdxvkixn.signandroid.util.AsyncTaskBase;
import cyvonex.dgdxvkixn.signandroid.util.StreamUtil;

final class IconDownloadTask extends AsyncTaskBase {
	final AdItem item;

    IconDownloadTask(final AdItem item) {
		super();
		this.item = item;
	}


	@Override
	protected final Object doInBackground(Object... params) {
		InputStream is = null;
		OutputStream os = null;
		File targetDir = new File(item.controller.getPicDir());
		if (!targetDir.exists()){
			// mkdir creates only the last directory level.
			targetDir.mkdir();
		}
		File localFile = new File((new StringBuilder())
				.append(item.controller.getPicDir()).append(item.getFileName())
				.toString());
		// An existing file is never downloaded again, so a bad file must be deleted before a new
		// download can happen; getDrawable deletes files that fail to decode.
		if (localFile.exists()) {
			return null;
		}
		HttpURLConnection con = null;
		try {
			// A path that is not a valid URL fails here and goes to the catch block below.
			URL url = new URL(item.path);
			con = (HttpURLConnection) url.openConnection();
			is = con.getInputStream();
			os = new FileOutputStream(localFile);
			StreamUtil.copyStream(is, os);
			is.close();
			os.close();
			con.disconnect();
		} catch (Exception e) {
            // On failure the streams and connection are closed and a partly written file is
            // removed, so a later run downloads it again.
            e.printStackTrace();
            try{
                if (is!=null) is.close();
                if (os!=null) os.close();
                if (con !=null) con.disconnect();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            localFile.delete();
		}
		return null;
	}
}
