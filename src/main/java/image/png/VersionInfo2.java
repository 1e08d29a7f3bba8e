package image.png;

import d9.c_2;

public class VersionInfo2 {

	@c_2(value = "major")
	private Short major;

	@c_2(value = "minor")
	private Short minor;

	public VersionInfo2(Short major, Short minor){
		this.major = major;
		this.minor = minor;
	}
}
