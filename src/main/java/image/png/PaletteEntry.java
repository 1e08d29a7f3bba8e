package image.png;

import d9.c_2;

public class PaletteEntry {

	@c_2("r")
	private int red;

	@c_2("g")
	private int green;

	@c_2("b")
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
