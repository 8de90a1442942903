package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream that must yield exactly expectedLength bytes before it reports end of stream.
 */
public final class LimitedInputStream extends FilterInputStream {
  private final long expectedLength;
  private int bytesRead;

  LimitedInputStream(InputStream in, long length) {
    super(in);
    expectedLength = length;
  }

  /**
   * Adds non-negative counts to the total; at end of stream it throws only if fewer than
   * expectedLength bytes arrived.
   */
  private int checkBytesRead(int read) throws IOException {
    if (read >= 0) {
      bytesRead += read;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + expectedLength + ", but read: " + bytesRead);
    }

    return read;
  }

  /**
   * Returns a new {@link InputStream} that wraps the given one and throws an {@link IOException}
   * if the wrapped stream ends before the expected number of bytes have been read.
   *
   * @param other The {@link InputStream} to wrap.
   * @param length The number of bytes expected from the wrapped {@link InputStream}.
   */
  public static InputStream obtain(InputStream other, long length) {
    return new LimitedInputStream(other, length);
  }

  @Override
  public synchronized int available() throws IOException {
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int value = super.read();
    checkBytesRead(value >= 0 ? 1 : -1);
    return value;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Routes through the three-argument read so the byte count is checked once.
    return read(buffer, 0 /*offset*/, buffer.length /*length*/);
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    return checkBytesRead(super.read(buffer, offset, length));
  }
}
