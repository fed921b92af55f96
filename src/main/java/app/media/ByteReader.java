/*
 * Declares a source that fills part of a caller's byte array.
 */
package app.media;

import java.io.IOException;

/** Reads bytes. */
public interface ByteReader {
  int read(byte[] buffer, int offset, int length) throws IOException;
}
