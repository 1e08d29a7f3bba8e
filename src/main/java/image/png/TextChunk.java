package image.png;

import d9.c_2;

public class TextChunk {

  @c_2(value = "contentType")
  private String contentType;

  @c_2(value = "content")
  private String content;

  @c_2(value = "tcDisplayPNGCharacteristics")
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
