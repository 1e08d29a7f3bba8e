package app.emoticon;

/**
 * The request of the emoticon catalogue (KidzApi.getEmoticonCategories): the catalogue type, e.g.
 * "T001".
 */
public class EmoticonCategoryParams {

    private final String type;

    public EmoticonCategoryParams(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
