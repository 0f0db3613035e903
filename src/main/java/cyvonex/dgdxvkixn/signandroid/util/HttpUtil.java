/*
 * Blocking HTTP helpers that report failure as a return value rather than an exception: get
 * returns the UTF-8 body of a 200 response or null, and post sends a URL-encoded form and returns
 * whether the status was 2xx. Both use 10-second connect and read timeouts and disconnect in
 * finally.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public final class HttpUtil {
	/** The body of a GET answered with 200, else null. */
	public static String get(String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// Any other status, including other 2xx codes such as 204, gives null without reading
			// a body.
			if (con.getResponseCode() != 200)
				return null;
			InputStream is = con.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			StreamUtil.copyStream(is, os);
			is.close();
			return os.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}

	/** Posts the map as a form; true when the server answers 2xx. */
	public static boolean post(Map params, String charset, String url) {
		HttpURLConnection con = null;
		try {
			StringBuilder body = new StringBuilder();
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				// Pairs follow the map's iteration order, and String.valueOf turns a null value
				// into the text "null", so {a=1, b=null} becomes a=1&b=null.
				Map.Entry entry = (Map.Entry) iterator.next();
				if (body.length() > 0)
					body.append("&");
				body.append(URLEncoder.encode(String.valueOf(entry.getKey()), charset)).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
			}
			byte[] data = body.toString().getBytes(charset);
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			OutputStream os = con.getOutputStream();
			os.write(data);
			os.close();
			// getResponseCode waits for the reply; an exception here or earlier, including an
			// unsupported charset, returns false.
			int code = con.getResponseCode();
			return code >= 200 && code < 300;
		} catch (Exception e) {
			return false;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
