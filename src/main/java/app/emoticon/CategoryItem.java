package app.emoticon;

import android.content.Context;

import java.util.ArrayList;

/**
 * An emoticon category: its type code ("C001", ...), which also serves as its title and key when
 * the saved order is matched, its name, the tab icon, the name image and its templates (built by
 * EmoticonListResponse.getEmoticonSets; EmoticonManager saves the order with Gson).
 */
public class CategoryItem {

    private String type;
    private String name;
    private String iconUrl;
    private String selectedIconUrl;
    private ArrayList<TemplateItem> templates;

    public CategoryItem(String type, String name, String iconUrl, String selectedIconUrl, ArrayList<TemplateItem> templates) {
        this.type = type;
        this.name = name;
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
        this.templates = templates;
    }

    public String getType() {
        return type;
    }

    public String getCategoryCode() {
        return type;
    }

    public String getTitle() {
        return type;
    }

    /** The text shown as the category's title: its name, or its code when it has none. */
    public String getTitle(Context context) {
        return name == null || name.isEmpty() ? type : name;
    }

    public String getDescription() {
        return name;
    }

    public String getDescription(Context context) {
        return name == null ? "" : name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    /** The category's info banner in the photo zone: its name image. */
    public String getInfoImageUrl() {
        return selectedIconUrl;
    }

    public ArrayList<TemplateItem> getTemplates() {
        return templates == null ? new ArrayList<>() : templates;
    }

    public ArrayList<TemplateItem> getOrder() {
        return templates;
    }

    /**
     * One category per type: EmoticonManager.sortCategories removes the items of one
     * getEmoticonSets call by those of another.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CategoryItem && java.util.Objects.equals(type, ((CategoryItem) o).type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(type);
    }
}
