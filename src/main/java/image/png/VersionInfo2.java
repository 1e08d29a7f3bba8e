/*
 * Major and minor version pair for Gson; boxed Short lets either be null, and Gson omits nulls by
 * default.
 */
package image.png;

import com.google.gson.annotations.SerializedName;

public class VersionInfo2 {

	@SerializedName(value = "major")
	private Short major;

	@SerializedName(value = "minor")
	private Short minor;

	public VersionInfo2(Short major, Short minor){
		this.major = major;
		this.minor = minor;
	}
}
