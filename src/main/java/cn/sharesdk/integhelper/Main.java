package cn.sharesdk.integhelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Starts the form for the ShareSDK folder given as the first argument; its platforms are the
 * folders under platforms/.
 */
public class Main {

	public static void main(String[] args) {
		// The SDK folder must be the first argument; with no argument this line throws.
		File sdk = new File(args[0]);
		String[] platforms = new File(sdk, "platforms").list();
		// Sorted once and shared with the handler, so integPlat[i] and platforms[i] name the same
		// platform.
		Arrays.sort(platforms);
		MainFrame frame = new MainFrame();
		frame.setPlatforms(platforms);
		frame.setResultHandler(handler(sdk, platforms));
		frame.show();
	}

	/**
	 * Copies core/, platforms/&lt;name&gt;/ of each checked platform and, for quick share,
	 * OnekeyShare/ into the project folder.
	 */
	static ResultHandler handler(final File sdk, final String[] platforms) {
		return new ResultHandler() {
			public void onResult(String projName, String pckName, boolean integOks,
					boolean[] integPlat) {
				File proj = new File(projName);
				try {
					// Core goes first, and each later copy overwrites any file of the same name.
					copy(new File(sdk, "core"), proj, pckName);
					for (int i = 0; i < platforms.length; i++) {
						if (integPlat[i]) {
							copy(new File(sdk, "platforms/" + platforms[i]), proj, pckName);
						}
					}
					if (integOks) {
						copy(new File(sdk, "OnekeyShare"), proj, pckName);
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		};
	}

	private static void copy(File from, File to, String pckName) throws IOException {
		for (File f : from.listFiles()) {
			// "{package}" in a file or folder name becomes a path, so com.example.app gives
			// com/example/app.
			File dest = new File(to, f.getName().replace("{package}", pckName.replace('.', '/')));
			if (f.isDirectory()) {
				copy(f, dest, pckName);
			} else {
				// The package path can add several new folder levels, so all of them are made.
				dest.getParentFile().mkdirs();
				// ISO-8859-1 maps every byte to one char, so binary files come through unchanged.
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
				// Inside a file, "{package}" becomes the dotted name.
				Files.write(dest.toPath(), text.replace("{package}", pckName)
						.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
	}
}
