/*
 * Serializes an AuthMessage with a 4-byte counter, a 4-byte nonce and a 200-byte payload of 9s. It
 * parses those bytes back and checks that the payload is unchanged.
 */
package peltania;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Arrays;

/** An auth message read back from the bytes it writes. */
public class AuthMessageTest {

    @Test
    public void aMessageWithA200BytePayloadReadsBackFromItsBytes() {
        AuthMessage sent = new AuthMessage();
        sent.setCounter(new byte[] {1, 2, 3, 4});
        sent.setNonce(new byte[] {5, 6, 7, 8});
        byte[] payload = new byte[200];
        Arrays.fill(payload, (byte) 9);
        sent.setPayload(payload);

        AuthMessage read = new AuthMessage(sent.serialize(), 4);
        assertArrayEquals(payload, read.getPayload());
    }
}
