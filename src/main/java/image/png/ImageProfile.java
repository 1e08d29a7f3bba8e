/*
 * Plain holder for an image's metadata: name, title, MIME type and numeric type, lists of sizes
 * and labels, one ChunkHeader and a list of PngHeader entries. Setters store the given reference
 * as is and getters return it, so lists are shared with the caller, and unset fields stay null, or
 * 0 for type.
 */
package image.png;

import java.util.List;

public class ImageProfile {

	private List<Integer> sizes;

	private String name;

	private List<String> labels;

	private ChunkHeader header;

	private List<PngHeader> chunks;

	private String mimeType;

	private String title;

	private short type;


	public short getType() {
		return type;
	}

	public void setHeader(ChunkHeader header) {
		this.header = header;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChunks(List<PngHeader> chunks) {
		this.chunks = chunks;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSizes(List<Integer> sizes) {
		this.sizes = sizes;
	}

	public ChunkHeader getHeader() {
		return header;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public String getMimeType() {

		return mimeType;
	}

	public List<PngHeader> getChunks() {
		return chunks;
	}

	public String getName() {
		return name;
	}

	public List<Integer> getSizes() {
		return sizes;
	}

	public List<String> getLabels() {
		return labels;
	}
}
