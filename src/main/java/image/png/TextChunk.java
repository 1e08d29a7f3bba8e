/*
 * Gson-mapped record of a content type, its content and a PngHeader under
 * tcDisplayPNGCharacteristics. With no setters or constructor arguments, its fields are set only
 * by reflection such as Gson's.
 */
package image.png;

import com.google.gson.annotations.SerializedName;

public class TextChunk {

  @SerializedName(value = "contentType")
  private String contentType;

  @SerializedName(value = "content")
  private String content;

  @SerializedName(value = "tcDisplayPNGCharacteristics")
  private PngHeader characteristics;

  public TextChunk() {
  }

  public String getContentType() {
    return contentType;
  }

  public String getContent() {
    return content;
  }

  public PngHeader getCharacteristics() {
    return characteristics;
  }
}
