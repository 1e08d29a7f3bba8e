/*
 * Red, green and blue triple for one palette colour, built by PngHeader and mapped by Gson to the
 * keys r, g and b; it has no setters.
 */
package image.png;

import com.google.gson.annotations.SerializedName;

public class PaletteEntry {

	@SerializedName("r")
	private int red;

	@SerializedName("g")
	private int green;

	@SerializedName("b")
	private int blue;

	public PaletteEntry(int r, int g, int b){
		this.red   = r;
		this.green = g;
		this.blue  = b;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

}
