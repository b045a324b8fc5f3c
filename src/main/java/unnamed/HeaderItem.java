package unnamed;

/** The header row of a list section: its title and, where given, a description. */
public final class HeaderItem extends ItemModel {
    public final String title;
    public final String description;

    public HeaderItem(int group, int order, String title, String description) {
        super(0, group, order);
        this.title = title;
        this.description = description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
