/*
 * Editable text setting over the session presenter's session config: kind 0 edits the file name
 * and any other kind edits the vehicle name. Both kinds use sentence-capitalized, auto-corrected
 * text input and take their labels from string ids 511 and 512. They can be edited only while the
 * session is not active. Names are normalized when read and, for the vehicle name, also when
 * written.
 */
package unnamed;

public final class SettingsEntry extends MediaTrack {
    public final int kind;
    public final SessionPresenter presenter;

    public SettingsEntry(SessionPresenter sessionPresenter, int i) {
        this.kind = i;
        this.presenter = sessionPresenter;
    }

    @Override
    public final boolean isEnabled() {
        boolean readOnly;
        switch (this.kind) {
            case 0:
                // An active session locks the field, so editing is allowed only when isActive
                // returns false.
                readOnly = this.presenter.session.isActive();
                break;
            default:
                readOnly = this.presenter.session.isActive();
                break;
        }
        return !readOnly;
    }

    @Override
    public final String getLabel() {
        switch (this.kind) {
            case 0:
                return this.presenter.services.fileStorage.getString(511);
            default:
                return this.presenter.services.fileStorage.getString(512);
        }
    }

    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
                return StringUtil.normalize(this.presenter.session.config.fileName);
            default:
                return StringUtil.normalize(this.presenter.session.config.vehicleName);
        }
    }

    @Override
    public final InputType getColor() {
        switch (this.kind) {
            case 0:
                return InputType.TextCapSentencesAndAutoCorrect;
            default:
                return InputType.TextCapSentencesAndAutoCorrect;
        }
    }

    @Override
    public final void setName(String str) {
        SessionInfo sessionInfo;
        switch (this.kind) {
            case 0:
                // The file name is passed to the config's setter as given, without the
                // normalization the vehicle name gets here.
                this.presenter.session.config.setFileName(str);
                return;
            default:
                sessionInfo = this.presenter.session.config;
                String normalized = StringUtil.normalize(str);
                // The vehicle name is replaced and the config marked dirty only when the
                // normalized value differs, so writing the same name leaves dirty untouched.
                if (!StringUtil.areEqual(sessionInfo.vehicleName, normalized)) {
                    sessionInfo.vehicleName = normalized;
                    sessionInfo.dirty = true;
                    return;
                }
                return;
        }
    }
}
