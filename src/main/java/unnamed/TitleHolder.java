/*
 * Copies productId from the given Logger2 once at construction into an immutable title.
 */
package unnamed;

public final class TitleHolder {

    public final String title;

    public TitleHolder(Logger2 chartContext) {
        this.title = chartContext.productId;
    }
}
