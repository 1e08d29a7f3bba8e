package peltania;

import app.tlv.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AuthMessage {
    private byte[] counter;
    private byte[] nonce;
    private byte[] payload;

    public AuthMessage() {
    }

    /**
     * Reads nLen counter bytes, nLen nonce bytes, one length byte, then that many payload bytes.
     * If authData runs short, the arrays not reached stay zero-filled.
     */
    public AuthMessage(byte[] authData, int nLen) {
        ByteArrayInputStream bais = new ByteArrayInputStream(authData);

        counter = new byte[nLen];
        nonce = new byte[nLen];
        bais.read(counter, 0, nLen);
        bais.read(nonce, 0, nLen);

        byte[] nPayloadLen = new byte[1];
        bais.read(nPayloadLen, 0, 1);

        payload = new byte[ByteUtils.toUnsignedShort(nPayloadLen[0])];
        bais.read(payload, 0, payload.length);
    }

    public void setCounter(byte[] counter) {
        this.counter = counter;
    }

    public byte[] getCounter() {
        return counter;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] serialize() {
        // counter + nonce + payload length + payload

        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        // Counter, nonce and payload must all be set, since a null one throws
        // NullPointerException. The length goes out as one byte, the low byte of payload.length.
        // Returns null if a write fails.
        try {
            writer.write(counter);
            writer.write(nonce);
            writer.write(ByteUtils.shortToByteArray((short) payload.length));
            writer.write(payload);
        } catch (IOException e) { return null; }
        return writer.toByteArray();
    }
}
