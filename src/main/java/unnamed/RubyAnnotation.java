package unnamed;

/**
 * Ruby text set over a run of caption text: the text and where it goes (1 over, 2 under).
 */
public final class RubyAnnotation {
    public final String text;
    public final int position;

    public RubyAnnotation(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
