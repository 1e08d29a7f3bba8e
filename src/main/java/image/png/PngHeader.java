/*
 * Parses and rebuilds an image header block with an optional palette, and maps the same fields to
 * JSON through Gson names, such as plte for the palette. The byte-array constructor reads width
 * and height as 4-byte values, then bit depth, colour type, compression, filter and interlace as
 * one byte each, 13 bytes in all. Everything after that is read as palette entries. toBytes writes
 * the fields back in the same order, followed by the palette when there is one.
 */
package image.png;

import app.tlv.ByteUtils;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PngHeader {

	@SerializedName("plte")
	private List<PaletteEntry> palette;

	@SerializedName("width")
	private long width;

	@SerializedName("height")
	private long height;

	@SerializedName("bitDepth")
	private short bitDepth;

	@SerializedName("colorType")
	private short colorType;

	@SerializedName("compression")
	private short compression;

	@SerializedName("filter")
	private short filter;

	@SerializedName("interlace")
	private short interlace;

	public PngHeader(){

	}

	public PngHeader(byte[] value){


		// ByteBuffer defaults to big-endian order, which governs the two getInt calls below.
		ByteBuffer byteBuffer =  ByteBuffer.wrap(value);

		// An array shorter than 13 bytes throws BufferUnderflowException before the palette loop.
		this.width = ByteUtils.bigEndianIntToLong(byteBuffer.getInt());
		this.height = ByteUtils.bigEndianIntToLong(byteBuffer.getInt());


		short bitDepth = ByteUtils.byteToUnsignedShort(byteBuffer.get());
		this.bitDepth = bitDepth;
		short colorType = ByteUtils.byteToUnsignedShort(byteBuffer.get());
		this.colorType = colorType;
		short compression = ByteUtils.byteToUnsignedShort(byteBuffer.get());
		this.compression = compression;
		short filter = ByteUtils.byteToUnsignedShort(byteBuffer.get());
		this.filter= filter;
		short interlace = ByteUtils.byteToUnsignedShort(byteBuffer.get());
		this.interlace = interlace;


		// Remaining bytes are palette entries of three 2-byte components each.
		while(byteBuffer.position()<value.length){

			byte[] red = new byte[2];
			byte[] green = new byte[2];
			byte[] blue = new byte[2];

			// For a 25-byte input, 13 header bytes leave 12, read as two entries; a remainder that
			// is not a multiple of six makes get throw BufferUnderflowException.
			red[0] = byteBuffer.get();
			red[1] = byteBuffer.get();

			green[0] = byteBuffer.get();
			green[1] = byteBuffer.get();

			blue[0] = byteBuffer.get();
			blue[1] = byteBuffer.get();

			int rInt = ByteUtils.bytesToIntLE(red);
			int gInt = ByteUtils.bytesToIntLE(green);
			int bInt = ByteUtils.bytesToIntLE(blue);

			PaletteEntry paletteEntry = new PaletteEntry(rInt,gInt,bInt);
			// palette stays null when no bytes follow the fixed fields, and toBytes then writes no
			// palette.
			if(palette==null){
				palette = new ArrayList<>();
			}
			palette.add(paletteEntry);
		}




	}

	public long getWidth() {
		return width;
	}

	public void setWidth(long width) {
		this.width = width;
	}

	public void setBitDepth(short bitDepth) {
		this.bitDepth = bitDepth;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public void setColorType(short colorType) {
		this.colorType = colorType;
	}

	public byte[] toBytes(){
		ByteArrayOutputStream outputStream = null;
		try {

			outputStream = new ByteArrayOutputStream();
			
			outputStream.write(ByteUtils.toLittleEndianInt4(width));
			outputStream.write(ByteUtils.toLittleEndianInt4(height));

			outputStream.write(ByteUtils.shortToByteArray(bitDepth));
			outputStream.write(ByteUtils.shortToByteArray(colorType));
			outputStream.write(ByteUtils.shortToByteArray(compression));
			outputStream.write(ByteUtils.shortToByteArray(filter));
			outputStream.write(ByteUtils.shortToByteArray(interlace));


			if(palette!=null){
				for (PaletteEntry paletteEntry : palette) {
					outputStream.write(ByteUtils.intToLittleEndianShort(paletteEntry.getRed()));
					outputStream.write(ByteUtils.intToLittleEndianShort(paletteEntry.getGreen()));
					outputStream.write(ByteUtils.intToLittleEndianShort(paletteEntry.getBlue()));
				}
			}


		} catch (IOException e) {
			return null;
		} 
		return outputStream.toByteArray();
	}

	public void setCompression(short compression) {
		this.compression = compression;
	}

	public void setFilter(short filter) {
		this.filter = filter;
	}

	public void setInterlace(short interlace) {
		this.interlace = interlace;
	}


}
