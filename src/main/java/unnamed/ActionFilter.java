package unnamed;

/**
 * A continuation step of the licence manager, chosen by kind. Kind 1 asks the licence server about
 * the text; the result is the server's answer.
 */
public final class ActionFilter implements Mapper2 {
    public final LayoutSettings manager;
    public final String text;
    public final int kind;

    public ActionFilter(LayoutSettings manager, String text, int kind) {
        this.manager = manager;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return manager.client.execute(false, text);
    }
}
