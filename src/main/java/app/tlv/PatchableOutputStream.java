package app.tlv;

import java.io.ByteArrayOutputStream;

// ByteArrayOutputStream 作为输出流替换字节数组

public class PatchableOutputStream extends ByteArrayOutputStream {


    /**
     * Overwrites bytes that were already written, starting at the given offset.
     *
     * @param newDataOffset offset in this stream.
     * @param newData       new data.
     * @param length        length to patch.
     */
    public void patch(int newDataOffset, byte[] newData, int length) {

        // The patch must lie within bytes already written. With size() 10, patch(8, x, 2) passes
        // and patch(9, x, 2) throws.
        if (0 > newDataOffset || size() < newDataOffset || newDataOffset + length > size()) {
            throw new IndexOutOfBoundsException();
        }

        if (0 == length) {
            return;
        }

        // Writes straight into buf and leaves count unchanged, so size() stays the same.
        System.arraycopy(newData, 0, buf, newDataOffset, length);
    }

    @Override
    public final int size() {
        return count;
    }

}
