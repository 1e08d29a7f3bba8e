package app.emoticon;

/**
 * A custom emoticon to upload (KidzApi.addCustomEmoticon): its category type, the template idx it
 * was made from and the picture's file.
 */
public class CustomEmoticonParams {

    private final String type;
    private final String idx;
    private final String filePath;

    public CustomEmoticonParams(String type, String idx, String filePath) {
        this.type = type;
        this.idx = idx;
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public String getIdx() {
        return idx;
    }

    public String getFilePath() {
        return filePath;
    }
}
