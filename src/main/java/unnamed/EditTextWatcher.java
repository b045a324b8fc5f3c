/*
 * Adapts one edit text to whichever object owns its value: kind decides both how target is cast
 * and which field is read or written. getName reads the current text, getColor picks the keyboard
 * input type, and setName stores edited text and refreshes the owner's views where it has any. Any
 * kind other than 0 to 4 takes the vehicle-profile branch.
 */
package unnamed;

import java.util.Map;

/**
 * The model of one edit text: kind 0 the reset email, 1 the colour picker's hex value, 2 the
 * session list search, 3 a video's new file name, 4 a text preference, 5 a vehicle profile value.
 */
public final class EditTextWatcher extends MediaTrack {
    public final Object target;
    public final int kind;

    public EditTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return ((AuthResetPresenter) target).resetEmail;
            case 1:
                // Masks off the alpha byte and prints six upper-case hex digits, e.g. 0xFF12AB34
                // gives "12AB34".
                return String.format("%06X", ((ActionController) target).selectedColor & 0xFFFFFF);
            case 2: {
                // Only the list for scope My supplies the shown filter text; null when that
                // controller is absent.
                SessionListController controller = (SessionListController) ((SessionListPresenter) target).controllers.get(Scope2.My);
                return controller != null ? controller.filterText : null;
            }
            case 3:
                return ((SessionVideoRenameTask) target).newFilename;
            case 4:
                return ((TextInputPreference) target).value;
            default:
                return ((VehicleProfilePresenter) target).info.typeName;
        }
    }

    @Override
    public final InputType getColor() {
        switch (kind) {
            case 0:
                return InputType.Email;
            case 1:
                return InputType.TextCapCharacters;
            // Kinds 2, 3 and 4, and any kind above 5, get plain text.
            case 5:
                return InputType.Number;
            default:
                return InputType.Text;
        }
    }

    @Override
    public final void setName(String text) {
        switch (kind) {
            case 0: {
                AuthResetPresenter presenter = (AuthResetPresenter) target;
                presenter.resetEmail = text;
                ViewBinder.updateViewState(presenter.activity.resetButton, new ActionItem2(presenter, 8));
                return;
            }
            case 1: {
                ActionController picker = (ActionController) target;
                String hex = text.trim();
                // Text that is not exactly six hex digits after trimming is ignored and the
                // previous colour kept; a match is made fully opaque, e.g. "12ab34" gives
                // 0xFF12AB34.
                if (hex.matches("[0-9a-fA-F]{6}")) {
                    picker.selectedColor = 0xFF000000 | Integer.parseInt(hex, 16);
                }
                return;
            }
            case 2:
                // The search text goes to every scope's controller, and each rebuilds and redraws
                // its list, while getName reads only scope My.
                for (Object controller : ((Map) ((SessionListPresenter) target).controllers).values()) {
                    SessionListController list = (SessionListController) controller;
                    list.filterText = text;
                    list.rebuildDisplayedItems();
                    list.updateViews();
                }
                return;
            case 3: {
                SessionVideoRenameTask task = (SessionVideoRenameTask) target;
                task.newFilename = text;
                task.screen.updateViews();
                return;
            }
            case 4:
                ((TextInputPreference) target).value = text;
                return;
            default:
                ((VehicleProfilePresenter) target).info.typeName = text;
        }
    }
}
