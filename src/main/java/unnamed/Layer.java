package unnamed;

public class Layer {
    public final ViewHolderCache owner;
    public final AnalysisModel model;
    public final int kind;

    public Layer(ViewHolderCache owner, AnalysisModel model, int kind) {
        this.owner = owner;
        this.model = model;
        this.kind = kind;
    }
}
