/*
 * List item whose kind is fixed by the constructor used and decides its behaviour. Kinds 0 and 1
 * return their String payload as the title. Kind 2 holds a GaugeDisplayFragment and launches an
 * ActionHandler2 with code 9. All other cases fall back to ItemModel.
 */
package unnamed;

public final class TypedValueNode extends ItemModel {

    public final int kind;

    public final Object payload;

    public TypedValueNode(String title, int colId) {
        super(0, colId, Integer.MIN_VALUE);
        this.payload = title;
        kind = 0;
    }

    public TypedValueNode(String label) {
        super(30, 0, 0);
        this.payload = label;
        kind = 1;
    }

    public TypedValueNode(int group, int id, GaugeDisplayFragment favoriteFragment) {
        super(27, group, id);
        kind = 2;
        this.payload = favoriteFragment;
    }

    @Override
    public ActionBase getLaunchAction() {
        return switch (kind) {
            case 2 -> new ActionHandler2(this, 9);

            default -> super.getLaunchAction();
        };
    }

    @Override
    public String getTitle() {
        return switch (kind) {
            case 1, 0 -> (String) payload;
            default -> super.getTitle();
        };
    }
}
