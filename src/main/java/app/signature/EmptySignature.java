package app.signature;

import app.key.SignatureKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A singleton key that does not uniquely identify it's data
 */
public final class EmptySignature implements SignatureKey {
  private static final EmptySignature INSTANCE = new EmptySignature();

  /**
   * Private constructor so the shared INSTANCE is the only instance.
   */
  private EmptySignature() {}

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDigest(MessageDigest digest) throws UnsupportedEncodingException {
    // Do nothing
  }
}
