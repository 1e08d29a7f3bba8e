/*
 * Maps a 15-byte frame header to fields and back. The byte-array constructor reads, in order,
 * frame index (2 bytes), flags (1), data length (4), left (2), top (2), delay numerator (2) and
 * delay denominator (2) and decodes each with ByteUtils. toBytes writes the same fields in the
 * same order and widths, so a parsed header keeps this layout. The no-argument constructor plus
 * setters builds a header from scratch.
 */
package image.png;

import app.tlv.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ChunkHeader {

	private int delayNumerator;
	private int delayDenominator;
	private int frameIndex;
	private long dataLength;

	private int left;
	private int top;
	private short flags;

	public ChunkHeader(){

	}

	public ChunkHeader(byte[] value){
		// A null array fails here. A short array is not rejected: read leaves missing bytes at
		// zero, so absent trailing fields decode from zero bytes.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(value);
		byte[] frameIndex = new byte[2];
		byte[] flags = new byte[1];
		byte[] dataLength = new byte[4];

		byte[] left = new byte[2];
		byte[] top = new byte[2];

		byte[] delayNumerator = new byte[2];
		byte[] delayDenominator = new byte[2];

		byteArrayInputStream.read(frameIndex,0,2);
		byteArrayInputStream.read(flags,0,1);
		byteArrayInputStream.read(dataLength,0,4);

		byteArrayInputStream.read(left,0,2);
		byteArrayInputStream.read(top,0,2);

		byteArrayInputStream.read(delayNumerator,0,2);
		byteArrayInputStream.read(delayDenominator,0,2);

		this.frameIndex = ByteUtils.bytesToIntLE(frameIndex);
		byte data = flags[0];
		this.flags   = ByteUtils.byteToUnsignedShort(data);
		this.dataLength = ByteUtils.bytesToLongLE(dataLength);
		this.left = ByteUtils.bytesToIntLE(left);
		this.top = ByteUtils.bytesToIntLE(top);

		this.delayNumerator = ByteUtils.bytesToIntLE(delayNumerator);
		this.delayDenominator = ByteUtils.bytesToIntLE(delayDenominator);

	}


	public int getFrameIndex() {
		return frameIndex;
	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

	public void setDataLength(long dataLength) {
		this.dataLength = dataLength;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

	public long getDataLength() {
		return dataLength;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getLeft() {
		return left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getTop() {
		return top;
	}

	public void setDelayNumerator(int delayNumerator) {
		this.delayNumerator = delayNumerator;
	}

	public int getDelayNumerator() {
		return delayNumerator;
	}

	public void setDelayDenominator(int delayDenominator) {
		this.delayDenominator = delayDenominator;
	}

	public int getDelayDenominator() {
		return delayDenominator;
	}


	public byte[] toBytes(){
		ByteArrayOutputStream outputStream = null;

		outputStream = new ByteArrayOutputStream();

		outputStream.write(ByteUtils.intToLittleEndianShort(frameIndex), 0, 2);
		// Only the first byte of shortToByteArray's output is written, matching the single flag
		// byte the constructor reads.
		outputStream.write(ByteUtils.shortToByteArray(flags), 0, 1);
		// dataLength is held as a long but takes four bytes in the layout.
		outputStream.write(ByteUtils.toLittleEndianInt4(dataLength), 0, 4);

		outputStream .write(ByteUtils.intToLittleEndianShort(left), 0, 2);
		outputStream .write(ByteUtils.intToLittleEndianShort(top), 0, 2);

		outputStream.write(ByteUtils.intToLittleEndianShort(delayNumerator), 0, 2);
		outputStream.write(ByteUtils.intToLittleEndianShort(delayDenominator), 0, 2);

		// ByteArrayOutputStream's three-argument write declares no IOException, so no try is
		// needed here.
		return outputStream.toByteArray();
	}

}
