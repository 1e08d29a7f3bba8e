/*
 * Static helpers that widen signed bytes, shorts and ints to unsigned values and convert between
 * integers and little-endian byte arrays, as the TLV reader and writer need.
 */
package app.tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// 截取字节流(特定位数,强转拼接接成int)
public class ByteUtils {

    /**
     * short 转为无符号的 int
     */
    public static int toUnsignedInt(short value) {
        // The mask keeps all 16 bits without sign extension, so (short) -1 gives 65535.
        return value & 0xFFFF;
    }

    public static long toUnsignedLong(int x) {
        // The cast to long comes before the mask, so -1 becomes 4294967295 instead of staying
        // negative.
        return ((long) x) & 0xffffffffL;
    }

    /**
     * 无符号字节转为无符号short
     *
     * @param value value
     * @return unsigned short
     */
    public static short toUnsignedShort(byte value) {
        return (short) (value & (short) 0xff);
    }

    /**
     * 字节数组只看第一个
     *
     * @param inputValue byte array
     * @return short
     */
    public static short firstByteAsShort(byte[] inputValue) {
        ByteBuffer buffer = ByteBuffer.wrap(inputValue);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first byte is read, with sign extension, so 0xFF gives -1 and the byte order
        // has no effect; an empty array throws BufferUnderflowException.
        short value = (short) buffer.get();
        return value;
    }


    /**
     * 小端返回
     *
     * @param value long value
     * @return byte array [low-bits-first]
     */
    public static byte[] toLittleEndianInt4(long value) {
        byte[] valuesLow = new byte[4];
        // Only the low 32 bits are kept; 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        valuesLow[0] = (byte) (value & 0xff);
        valuesLow[1] = (byte) ((value >> 8) & 0xff);
        valuesLow[2] = (byte) ((value >> 16) & 0xff);
        valuesLow[3] = (byte) ((value >> 24) & 0xff);
        return valuesLow;
    }

    /**
     * 小端返回
     *
     * @param bytes little-endian
     * @return int
     */
    public static int bytesToIntLE(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Byte i lands at bits 8*i, so {0x78, 0x56, 0x34, 0x12} gives 0x12345678 and an empty
            // array gives 0.
            value |= ((bytes[i] & 0xff) << (i * 8));
        }
        return value;
    }

    /**
     * 取单独字节按整型转为无符号short
     *
     * @param value byte
     * @return short
     */
    public static short byteToUnsignedShort(byte value) {
        short valueSh = 0;
        valueSh |= (value & 0xff);
        return valueSh;
    }

    // short value to little-endian 2 bytes array
    public static byte[] intToLittleEndianShort(int value) {
        byte[] valBytes = new byte[2];
        valBytes[0] = (byte) (value & 0xff);
        valBytes[1] = (byte) ((value >> 8) & 0xff);
        return valBytes;
    }

    public static byte[] shortToByteArray(short value) {
        byte[] valBytes = new byte[1];
        valBytes[0] = (byte) (value & 0xff);
        return valBytes;
    }

    public static long bigEndianIntToLong(int value) {
        // The bytes are split most significant first and then read back little-endian, which
        // reverses their order: 0x12345678 gives 0x78563412 as an unsigned long.
        return bytesToLongLE(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) (value)});
    }

    public static long bytesToLongLE(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Widening to long before the shift lets up to eight bytes contribute.
            value |= ((long) (bytes[i] & 0xff)) << (i * 8);

        }
        return value;
    }
}
