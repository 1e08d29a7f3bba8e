/*
 * Writes TLV records in which the tag and the length each take two bytes, in the byte order given
 * to the constructor, followed by the value. beginNested opens a record by writing its tag and a
 * two-byte placeholder and pushing the placeholder's offset on a stack. endNested closes it by
 * patching in the real length once the children are written. Every begin needs a matching
 * endNested before toBytes, which returns the output and resets the builder for reuse.
 */
package app.tlv;

import java.nio.ByteOrder;
import java.util.Stack;

/**
 * 输出字节流
 */
public class TlvBuilder {

    /**
     * Offsets of the length placeholders of nested records still open, innermost on top.
     */
    private Stack<Integer> lengthStack;

    private PatchableOutputStream buffer;

    private byte[] unused = null;

    private byte[] placeholder = new byte[2];

    private ByteOrder byteOrder;

    public TlvBuilder(ByteOrder byteOrder) {
        buffer = new PatchableOutputStream();
        unused = null;
        this.byteOrder = byteOrder;
        lengthStack = new Stack<Integer>();
    }

    private byte[] tagBytes(int tag) {
        return toShortBytes(tag);
    }

    private byte[] lengthBytes(int length) {
        return toShortBytes(length);
    }

    /**
     * Keeps only the low 16 bits; 0x0102 becomes {0x01, 0x02} big-endian or {0x02, 0x01}
     * otherwise.
     */
    private byte[] toShortBytes(int length) {
        byte[] result = new byte[2];
        if (ByteOrder.BIG_ENDIAN == byteOrder) {
            result[0] = (byte) (length >> 8);
            result[1] = (byte) (length);
        } else {
            result[1] = (byte) (length >> 8);
            result[0] = (byte) (length);
        }

        return result;
    }


    public TlvBuilder endNested() {
        if (lengthStack.isEmpty()) {
            throw new IllegalStateException();
        }

        int position = lengthStack.pop();
        // The length counts every byte after the two placeholder bytes. Example: beginNested on an
        // empty builder writes the tag at offsets 0-1 and pushes 2, and a child addBytes with 3
        // value bytes adds 7 bytes, making size 11. The length is then 11 - 2 - 2 = 7.
        int valueLength = buffer.size() - position - 2;
        if (0xffff < valueLength) {
            throw new IllegalArgumentException("exceeds max value size");
        }

        byte[] lengthBytes = lengthBytes(valueLength);
        buffer.patch(position, lengthBytes, lengthBytes.length);

        return this;
    }

    public TlvBuilder beginNested(int tag) {
        if (0xffff < tag) {
            throw new IllegalArgumentException("invalid parameters");
        }

        byte[] tagBytes = tagBytes(tag);
        buffer.write(tagBytes, 0, tagBytes.length);
        lengthStack.push(buffer.size());
        buffer.write(placeholder, 0, placeholder.length);
        return this;
    }

    public TlvBuilder addBytes(int tag, byte[] value) {
        if (0xffff < tag || null == value || 0xffff < value.length) {
            throw new IllegalArgumentException("invalid paramters");
        }

        byte[] tagBytes = tagBytes(tag);
        buffer.write(tagBytes, 0, tagBytes.length);

        byte[] lengthBytes = lengthBytes(value.length);
        buffer.write(lengthBytes, 0, lengthBytes.length);

        buffer.write(value, 0, value.length);

        return this;
    }

    /**
     * Same as beginNested but without the range check, so only the tag's low 16 bits are written.
     */
    public TlvBuilder beginNestedUnchecked(int tag) {
        byte[] tagBytes = tagBytes(tag);
        buffer.write(tagBytes, 0, tagBytes.length);
        lengthStack.push(buffer.size());
        buffer.write(placeholder, 0, placeholder.length);
        return this;
    }

    /**
     * Throws while any nested record is still open.
     */
    public byte[] toBytes() {
        if (!lengthStack.isEmpty()) {
            throw new IllegalStateException();
        }

        byte[] result = buffer.toByteArray();

        buffer = new PatchableOutputStream();
        unused = null;
        lengthStack = new Stack<Integer>();
        placeholder = new byte[2];
        return result;
    }

    public TlvBuilder addEmpty(int tag) {
        if (0xffff < tag) {
            throw new IllegalArgumentException("invalid paramters");
        }

        byte[] tagBytes = tagBytes(tag);
        buffer.write(tagBytes, 0, tagBytes.length);

        byte[] lengthBytes = lengthBytes(0);
        buffer.write(lengthBytes, 0, lengthBytes.length);

        return this;
    }


}
