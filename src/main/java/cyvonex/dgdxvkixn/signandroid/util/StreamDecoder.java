/*
 * Opens streams that may be XOR-encoded. If the stream starts with the header, the rest is XORed
 * with the key and buffered fully in memory; otherwise the buffered stream is returned at its
 * start.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamDecoder {
    private static String header = "ecode";

    // Streams starting with the header are XOR-decoded with the key; others are returned unchanged.
    public static InputStream decodeStream(InputStream source, int key) {
        BufferedInputStream buffered = new BufferedInputStream(source);
        // The mark lets the header probe be undone with reset; at most 100 bytes may be read
        // before reset.
        buffered.mark(100);

        try {
            if (hasHeader(buffered)) {
                buffered.reset();
                // Steps past the header so only the payload is decoded.
                buffered.skip(header.getBytes().length);
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                int read;
                while ((read = buffered.read()) >= 0) {
                    // Only the low 8 bits of the XOR are written, e.g. byte 0x41 with key 0x20
                    // gives 0x61.
                    output.write(read ^ key);
                }

                byte[] decoded = output.toByteArray();
                buffered.close();
                output.close();
                source = new ByteArrayInputStream(decoded);
            } else {
                buffered.reset();
                source = buffered;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Reads as many bytes as the header has and compares them as text.
     */
    private static boolean hasHeader(InputStream input) {
        boolean matches;
        try {
            BufferedInputStream buffered = new BufferedInputStream(input);
            byte[] bytes = new byte[header.getBytes().length];
            buffered.read(bytes);
            matches = (new String(bytes)).equals(header);
        } catch (IOException e) {
            e.printStackTrace();
            matches = false;
        }

        return matches;
    }
}
