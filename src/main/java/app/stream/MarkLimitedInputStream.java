package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Prevents reading past a defined limit after the last call to #mark.
 *
 * <p> Instances of these class are not thread safe.</p>
 *
 */
public class MarkLimitedInputStream extends FilterInputStream {
  /**
   * Integer.MIN_VALUE means no mark is active and reads are not limited.
   */
  private int markLimit = Integer.MIN_VALUE;

  /**
   * Wraps the given InputStream and prevents reads past a defined mark limit.
   *
   * @param in The InputStream to wrap.
   */
  public MarkLimitedInputStream(InputStream in) {
    super(in);
  }

  /**
   * Returns -1 once the limit is used up, otherwise the request clamped to what remains.
   */
  private long getAvailableLimit(long requested) {
    // if markLimit == 0 we've hit the limit we won't be able to read anything.
    if (markLimit == 0) {
      return -1;
    } else if (markLimit == Integer.MIN_VALUE || requested <= markLimit) {
      return requested;
    } else {
      return markLimit;
    }
  }

  /**
   * End of stream (-1) does not reduce the remaining limit.
   */
  private void updateLimit(long readCount) {
    if (markLimit != Integer.MIN_VALUE  && readCount != -1) {
      // Example: after mark(10) and 4 bytes read, markLimit drops to 6.
      markLimit = (int) (markLimit - readCount);
    }
  }

  @Override
  public int available() throws IOException {
    // With a mark active, reports no more than the bytes left before the limit.
    return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit, super.available());
  }

  @Override
  public void mark(int readLimit) {
    super.mark(readLimit);
    markLimit = readLimit;
  }

  @Override
  public int read()
          throws IOException {
    if (getAvailableLimit(1) == -1) {
      return -1;
    }

    int result = super.read();
    updateLimit(1);
    return result;
  }

  @Override
  public void reset() throws IOException {
    super.reset();
    // After reset the limit is cleared until mark is called again.
    markLimit = Integer.MIN_VALUE;
  }

  @Override
  public long skip(long byteCount)
          throws IOException {
    long requested = getAvailableLimit(byteCount);
    if (requested == -1) {
      // Unlike plain skip, this returns -1 when the mark limit is used up.
      return -1;
    }

    long skipped = super.skip(requested);
    updateLimit(skipped);
    return skipped;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount)
          throws IOException {
    // Example: markLimit 6 and byteCount 100 reads at most 6 bytes.
    int requested = (int) getAvailableLimit(byteCount);
    if (requested == -1) {
      return -1;
    }

    int read = super.read(buffer, byteOffset, requested);
    updateLimit(read);
    return read;
  }
}
