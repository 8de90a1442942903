/*
 * Checks LimitedInputStream.obtain, which wraps a stream with an expected length. A source of
 * exactly that length reads through, while one that ends early raises IOException instead of a
 * normal end of stream.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class LimitedInputStreamTest {
    /**
     * Counts bytes with single-byte reads until -1, so this path tests read() alone.
     */
    private static int drainByteByByte(InputStream in) throws IOException {
        int n = 0;
        while (in.read() != -1) n++;
        return n;
    }

    @Test
    public void streamOfExpectedLengthReadsToTheEnd() throws IOException {
        InputStream in = LimitedInputStream.obtain(new ByteArrayInputStream("abc".getBytes()), 3);
        assertEquals(3, drainByteByByte(in));
    }

    @Test
    public void shortStreamFailsWhetherReadByteByByteOrInBlocks() throws IOException {
        try {
            drainByteByByte(LimitedInputStream.obtain(new ByteArrayInputStream("ab".getBytes()), 3));
            fail("a stream two bytes short of three must fail");
        } catch (IOException expected) {
        }
        InputStream blocks = LimitedInputStream.obtain(new ByteArrayInputStream("ab".getBytes()), 3);
        byte[] buf = new byte[8];
        try {
            // Reads with the array form until the end; the 8-byte buffer is larger than both the
            // source and the expected length.
            while (blocks.read(buf) != -1) { }
            fail("a stream two bytes short of three must fail");
        } catch (IOException expected) {
        }
    }
}
