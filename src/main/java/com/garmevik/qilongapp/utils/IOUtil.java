/*
 * Byte-copy helpers that write either a whole array or everything readable from an input stream
 * into an output stream, then report how many bytes were written. Neither method closes either
 * stream.
 */
package com.garmevik.qilongapp.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

    /**
     * Interface fields are implicitly public static final, so these act as constants: an 8 KiB
     * chunk size and a flag that forces a flush after each chunk.
     */
    private interface Buffer {
        int LENGTH = 8192;
        boolean FLUSH = true;
    }

    /**
     * Writes the whole array in one call and flushes it; the returned count is simply the array
     * length.
     */
    public static long copy(byte[] binaryData, OutputStream outputStream) throws IOException {
        outputStream.write(binaryData);
        outputStream.flush();
        return binaryData.length;
    }

    public static long copy(InputStream is, OutputStream os) throws IOException {
        long count = 0;
        int n;
        byte[] buffer = new byte[Buffer.LENGTH];
        // read returns -1 at end of stream, which ends the loop, and only the n bytes actually
        // read are written. For example, a 10000-byte stream gives chunks of 8192 and 1808 and
        // returns 10000.
        while (0 < (n = is.read(buffer))) {
            count += n;
            os.write(buffer, 0, n);
            if (Buffer.FLUSH) {
                os.flush();
            }
        }
        return count;
    }
}
