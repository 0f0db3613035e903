/*
 * File and asset helpers: stream copying, choosing and creating a storage directory, and reading
 * asset text or properties.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public final class StreamUtil {
    public static String path = "";

    /**
     * Copies until end of input in 1 KB chunks and returns the byte count; neither stream is
     * closed.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        long total = 0L;

        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    public static String getStorageDir(Context context, String subDir) {
        String dir;
        // External storage is used only when it is mounted and a context is given; otherwise the
        // app's private files directory is used.
        if (context != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.getExternalStorageDirectory().getPath());
            builder.append("/");
            if (subDir == null) {
                subDir = "";
            }

            subDir = subDir.trim();
            // Appends a trailing slash when absent, e.g. "logs" becomes "logs/", while "logs/" and
            // a blank name stay as they are, so the result always ends with "/".
            if (!subDir.equals("") && subDir.lastIndexOf("/") != subDir.length() - 1) {
                subDir = subDir + "/";
            }

            builder.append(subDir);
            dir = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            // Builds a path of the form data-dir/data/package/files/subDir/.
            builder.append(Environment.getDataDirectory());
            builder.append("/data/");
            builder.append(context.getApplicationContext().getPackageName());
            builder.append("/files/");
            builder.append(subDir);
            builder.append("/");
            dir = builder.toString();
        }

        File file = new File(dir);
        // The directory is created if missing; the mkdirs result is not checked, so the path is
        // returned either way.
        if (!file.exists()) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * Reads the whole asset and cuts it at the first end marker, e.g. "a=1#END tail" with "#END"
     * gives "a=1"; an empty marker gives "".
     */
    public static String readAssetText(Context context, String assetName, String endMarker) {
        String text = "";

        try (InputStream input = context.getAssets().open(assetName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            int read;
            while ((read = input.read()) != -1) {
                output.write(read);
            }

            // Bytes are turned into text with the platform's default charset.
            text = output.toString();
            read = text.indexOf(endMarker);
            if (read != -1) {
                text = text.substring(0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing asset, yields "".
            text = "";
        }

        return text;
    }

    /**
     * Returns an empty Properties when the asset cannot be opened or read; other exceptions
     * propagate.
     */
    public static Properties loadAssetProperties(String assetName, Context context) {
        Properties properties = new Properties();

        try (InputStream input = context.getAssets().open(assetName)) {
            properties.load(input);
        } catch (IOException e) {
        }

        return properties;
    }

    /**
     * Catches all errors and returns whatever was loaded before the failure.
     */
    public static Properties loadProperties(byte[] data){
        Properties properties = new Properties();

        try {
            InputStream input = new ByteArrayInputStream(data);
            properties.load(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return properties;
    }
}
