/*
 * obtain takes an instance from a shared pool, or creates one, and attaches the given stream.
 * Reads and skips then report a failure as -1 or 0 and keep the exception for getException.
 * release drops both the stream and the stored exception and returns the instance to the pool. A
 * caller must therefore check getException before release and stop using the instance after it.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps another input stream and records the {@link IOException} thrown by reads and skips
 * instead of passing it on. Instances are pooled.
 */
public class ExceptionCatchingInputStream extends InputStream {
  /**
   * Shared across threads and guarded by synchronizing on it; it starts empty and grows as
   * instances are released.
   */
  private static final Queue<ExceptionCatchingInputStream> POOL = ByteUtils.newQueue(0);
  private InputStream wrapped;
  private IOException exception;

  ExceptionCatchingInputStream() { }

  public static ExceptionCatchingInputStream obtain(InputStream toWrap) {
    ExceptionCatchingInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }

    if (result == null) {
      result = new ExceptionCatchingInputStream();
    }

    result.setInputStream(toWrap);
    return result;
  }

  public IOException getException() {
    return exception;
  }

  /**
   * The wrapped stream is not closed here; only the reference is dropped.
   */
  public void release() {
    exception = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  void setInputStream(InputStream toWrap) {
    this.wrapped = toWrap;
  }

  /**
   * available, close, mark, markSupported and reset pass straight through and still throw.
   */
  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // A failure returns -1, which the caller sees as end of stream; getException tells the two
    // apart, and it holds only the latest failure.
    int read = -1;
    try {
      read = wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
    }

    return read;
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    // A failed skip reports 0 bytes skipped.
    long skipped = 0;
    try {
      skipped = wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
    }

    return skipped;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    int read = -1;
    try {
      read = wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
    }

    return read;
  }

  @Override
  public int read() throws IOException {
    int read = -1;
    try {
      read = wrapped.read();
    } catch (IOException e) {
      exception = e;
    }

    return read;
  }
}
