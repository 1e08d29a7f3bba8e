/*
 * A data holder for PNG header values. Gson fills its private fields by reflection, matching the
 * JSON keys named in each @SerializedName annotation.
 */
package app.png;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PngHeader {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("bitDepth")
    private byte bitDepth;
    @SerializedName("colorType")
    private byte colorType;
    @SerializedName("compression")
    private byte compression;
    @SerializedName("filter")
    private byte filter;
    @SerializedName("interlace")
    private byte interlace;
    @SerializedName("plte")
    private List<Object> plte;
}
