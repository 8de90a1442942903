/*
 * Static helpers for threads, collections, bitmap sizes and hex text. The main-thread checks
 * compare the current Looper with the main Looper. Bitmap sizes come either from pixel counts or
 * from the bitmap itself. sha256BytesToHex writes into one shared char buffer while holding a lock
 * on it.
 */
package app.stream;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class ByteUtils {
  private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
  /**
   * Shared by every sha256BytesToHex call, which locks it; 64 characters hold a 32-byte digest at
   * two characters per byte.
   */
  private static final char[] hexBuffer = new char[64];

  public static void assertMainThread() {
    if (!isOnMainThread()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  private static String bytesToHex(byte[] bytes, char[] buffer) {
    for (int i = 0; i < bytes.length; i++) {
      // Masking gives 0 to 255: byte 0xA5 becomes 165, its high nibble 10 maps to 'a' and its low
      // nibble 5 maps to '5'.
      int unsignedByte = bytes[i] & 0xFF;
      buffer[i * 2] = HEX_CHARS[unsignedByte >>> 4];
      buffer[i * 2 + 1] = HEX_CHARS[unsignedByte & 0x0F];
    }

    return new String(buffer);
  }

  public static <T> Queue<T> newQueue(int size) {
    return new ArrayDeque<>(size);
  }

  public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
    // Example: 100 by 50 pixels in RGB_565 gives 100 * 50 * 2 = 10000 bytes.
    return width * height * getBytesPerPixel(config);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static int getBitmapAllocationSize(Bitmap bitmap) {
    // getAllocationByteCount may throw a NullPointerException; fall back to the row-based size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        return bitmap.getAllocationByteCount();
      } catch (NullPointerException e) {
        // Do nothing.
      }
    }
    return bitmap.getHeight() * bitmap.getRowBytes();
  }

  private static int getBytesPerPixel(Bitmap.Config config) {
    // A missing config is treated as ARGB_8888.
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }

    int bytesPerPixel;
    switch (config) {
      case ALPHA_8:
        bytesPerPixel = 1;
        break;
      case RGB_565:
      case ARGB_4444:
        bytesPerPixel = 2;
        break;
      case ARGB_8888:
      default:
        bytesPerPixel = 4;
    }
    return bytesPerPixel;
  }

  public static <T> List<T> newArrayList(final Collection<T> elements) {
    final int initialCapacity = elements.size();
    List<T> list = new ArrayList<>(initialCapacity);
    list.addAll(elements);
    return list;
  }

  public static boolean isNotMainThread() {
    return !isOnMainThread();
  }

  public static boolean isOnMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static boolean isValidDimensions(int width, int height) {
    return isValidDimension(width) && isValidDimension(height);
  }

  public static String sha256BytesToHex(byte[] bytes) {
    synchronized (hexBuffer) {
      return bytesToHex(bytes, hexBuffer);
    }
  }

  private static boolean isValidDimension(int dimen) {
    // Zero and negative values fail, except Integer.MIN_VALUE, which is accepted along with every
    // positive value.
    return dimen > 0 || dimen == Integer.MIN_VALUE;
  }
}
