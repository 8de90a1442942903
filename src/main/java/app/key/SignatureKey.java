package app.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** A key that adds what identifies its data to a cache-key digest. */
public interface SignatureKey {
    void updateDigest(MessageDigest digest) throws UnsupportedEncodingException;
}
