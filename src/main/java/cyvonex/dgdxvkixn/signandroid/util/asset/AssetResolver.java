package cyvonex.dgdxvkixn.signandroid.util.asset;

import android.content.Context;

import java.io.InputStream;

/**
 * Finds an asset named in the config: as given, else in the config's folder ltconfig/.
 */
public final class AssetResolver {
	private final String name;

	private AssetResolver(String name) {
		this.name = name;
	}

	public static AssetResolver resolve(Context context, String name) {
		// The plain name wins when it exists; the ltconfig/ form is used only when the plain name
		// is absent and the prefixed one exists. If neither exists, the plain name is kept.
		if (!exists(context, name) && exists(context, "ltconfig/" + name))
			return new AssetResolver("ltconfig/" + name);
		return new AssetResolver(name);
	}

	private static boolean exists(Context context, String name) {
		try {
			// Opening is the existence check; the stream is closed at once.
			InputStream is = context.getAssets().open(name);
			is.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The asset's name as the config should use it. */
	public String getName() {
		return name;
	}
}
