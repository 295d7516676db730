package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One child category of the template store: its title, its template packs and its sort position.
 * Categories are equal when all three are equal.
 */
public class TemplateCategory {
    public String title;
    public List<ResourcePack> storeTemplateList;
    public int sort;

    public TemplateCategory() {
        this("", new ArrayList<>(), 0);
    }

    public TemplateCategory(String title, List<ResourcePack> storeTemplateList, int sort) {
        this.title = title;
        this.storeTemplateList = storeTemplateList;
        this.sort = sort;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TemplateCategory)) {
            return false;
        }
        TemplateCategory category = (TemplateCategory) other;
        return Objects.equals(title, category.title)
                && Objects.equals(storeTemplateList, category.storeTemplateList)
                && sort == category.sort;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, storeTemplateList, sort);
    }
}
