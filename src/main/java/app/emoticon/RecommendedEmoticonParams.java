package app.emoticon;

/**
 * What KidzApi.getRecommendedEmoticons asks for: the recommendation type (the habit's index) and
 * the child it is for.
 */
public class RecommendedEmoticonParams {

    private final String type;
    private final String childId;

    public RecommendedEmoticonParams(String type, String childId) {
        this.type = type;
        this.childId = childId;
    }

    public String getType() {
        return type;
    }

    public String getChildId() {
        return childId;
    }
}
