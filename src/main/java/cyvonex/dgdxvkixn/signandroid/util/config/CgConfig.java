/*
 * Holds one app-wide pair of ids read from the manifest meta-data. On first use, getInstance
 * builds it: the meta-data value is read, decrypted and split on an underscore into key and id.
 * Construction throws when the value is missing or cannot be decrypted.
 */
package cyvonex.dgdxvkixn.signandroid.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class CgConfig {
	private String cgId, cgKey;
	private Context appContext = null;
	
	private static CgConfig instance = null;
	
	private CgConfig(Context ctx) {
		appContext = ctx;

		// The "cgproperty" meta-data holds an encrypted value of the form <key>_<id>.
		String property = readMetaData(ctx, "cgproperty", "");
		if (property.equals("")) {
			throw new RuntimeException("no cgids!!!");
		} else {
			try {
				property = cyvonex.dgdxvkixn.signandroid.util.Decryptor.decrypt("abc12345", property);
			} catch (Exception e) {
				throw new RuntimeException("no cgids!!!");
			}

			// The part after the first underscore is the id and the part before it is the key,
			// e.g. "k9_77" gives key "k9" and id "77"; a value without an underscore throws here.
			cgId = property.split("\\_")[1];
			cgKey = property.split("\\_")[0];
		}
	}

	/**
	 * Non-string meta-data is returned via toString, e.g. an integer 5 becomes "5"; a missing
	 * bundle, missing key or lookup error gives the default.
	 */
	private static String readMetaData(Context context, String name, String defaultValue) {
		PackageManager packageManager = context.getPackageManager();

		Object value;
		try {
			Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				value = metaData.get(name);
				if (value != null) {
					defaultValue = value.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}


	/**
	 * The first caller's context is kept; later contexts are used only if the stored one is null.
	 */
	public static CgConfig getInstance(Context ctx) {
		if (instance == null) {
			instance = new CgConfig(ctx);
		}

		if (instance.appContext == null) {
			instance.appContext = ctx;
		}

		return instance;
	}

	public String getCgId() {
		return cgId;
	}

	public String getCgKey() {
		return cgKey;
	}

}
