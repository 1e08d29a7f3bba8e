/*
 * Splits a TLV byte array into a flat list of entries, reading a two-byte unsigned tag and a
 * two-byte unsigned length for each, in the constructor's byte order. The tag mask passed to parse
 * marks container tags. Their value bytes are not consumed, so the records inside them are parsed
 * next and appear after the container in the same list.
 */
package app.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

// ByteBuffer 解析Tlv
public class TlvParser {

    private ByteOrder byteOrder;

    public TlvParser(ByteOrder order) {
        this.byteOrder = order;
    }

    /**
     * parser tlv bytes to TlvEntry list.
     *
     * @param tagMaskExclusive exclude value byte.
     * @param dataBytes        tlv bytes.
     * @return List.
     */
    public List<TlvEntry> parse(int tagMaskExclusive, byte[] dataBytes) {
        if (null == dataBytes || 0 == dataBytes.length) {
            throw new IllegalArgumentException("dataBytes is null");
        }

        List<TlvEntry> tlvEntryList = new ArrayList<TlvEntry>();
        ByteBuffer buffer = ByteBuffer.wrap(dataBytes);
        buffer.order(byteOrder);
        int dataLength = dataBytes.length;
        while (buffer.position() < dataLength) {
            TlvEntry tlvEntry = new TlvEntry();
            // Each header needs four bytes; a shorter tail is rejected before any read.
            if (buffer.remaining() < 4) {
                throw new IllegalArgumentException("truncated tlv header");
            }
            readHeader(buffer, tlvEntry);
            // Example with mask 0x8000: tag 0x0001 with length 3 gets its 3 bytes copied and
            // skipped. Tag 0x8001 with length 8 keeps a null value, and the next header is read
            // from the first of those 8 bytes.
            if (0 == (tlvEntry.getTag() & tagMaskExclusive)) {
                if (tlvEntry.getLength() > buffer.remaining()) {
                    throw new IllegalArgumentException("tlv length exceeds data");
                }
                tlvEntry.value = new byte[tlvEntry.getLength()];
                System.arraycopy(dataBytes, tlvEntry.getValueOffset(), tlvEntry.value, 0, tlvEntry.getLength());
                ((Buffer) buffer).position(buffer.position() + tlvEntry.getLength());
            }
            tlvEntryList.add(tlvEntry);
        }

        return tlvEntryList;
    }

    private static void readHeader(ByteBuffer buffer, TlvHeader tlvHeader) {
        tlvHeader.tag = ByteUtils.toUnsignedInt(buffer.getShort());
        tlvHeader.length = ByteUtils.toUnsignedInt(buffer.getShort());
        // valueOffset indexes dataBytes directly, since the buffer wraps the whole array from
        // index 0.
        tlvHeader.valueOffset = buffer.position();
    }

    public class TlvEntry extends TlvHeader {
        private byte[] value;

        public TlvEntry() {
            super();

        }

        public byte[] getValue() {
            return value;
        }
    }

    public class TlvHeader {
        private int tag;
        private int length;
        private int valueOffset;

        public int getTag() {
            return tag;
        }

        public int getLength() {
            return length;
        }

        public int getValueOffset() {
            return valueOffset;
        }
    }

}
