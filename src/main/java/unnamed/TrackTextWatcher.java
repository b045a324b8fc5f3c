package unnamed;

/** The model of one text field of the track screen: 0 the trap name, 1 the track name, 2 its description. */
public final class TrackTextWatcher extends MediaTrack {
    public final TrackController controller;
    public final int field;

    public TrackTextWatcher(TrackController controller, int field) {
        this.controller = controller;
        this.field = field;
    }

    @Override
    public final boolean isEnabled() {
        return field == 0 ? controller.getEditorTrap() != null : controller.track != null;
    }

    @Override
    public final String getName() {
        switch (field) {
            case 0: {
                GeoBounds trap = controller.getEditorTrap();
                return trap != null ? trap.label : null;
            }
            case 1:
                return controller.track != null ? controller.track.name : null;
            default:
                return controller.track != null ? controller.track.description : null;
        }
    }

    @Override
    public final InputType getColor() {
        return InputType.TextCapSentencesAndAutoCorrect;
    }

    @Override
    public final void setName(String text) {
        switch (field) {
            case 0: {
                GeoBounds trap = controller.getEditorTrap();
                if (trap != null) {
                    trap.label = text;
                }
                break;
            }
            case 1:
                if (controller.track != null) {
                    controller.track.name = text;
                }
                break;
            default:
                if (controller.track != null) {
                    controller.track.description = text;
                }
        }
    }
}
