/*
 * Button action whose behavior depends on kind. Kind 0 marks the owning FormulaEditor as applied
 * and closes it, and it stays enabled only until then. Any other kind opens a fixed support page
 * through the owner's host.
 */
package unnamed;

import android.view.View;

public final class ActionPreference extends ActionBase {

  public final int kind;

  public final FormulaEditor owner;

  public ActionPreference(FormulaEditor owner, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public boolean isEnabled() {
    switch (kind) {
      case 0:
        return !owner.applied;
      default:
        return super.isEnabled();
    }
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        FormulaEditor owner = this.owner;
        // The flag is set before close so that isEnabled reports false from then on.
        owner.applied = true;
        owner.close(false);
        return;
      }
      default:
        this.owner.host.openUrl("https://www.lapapp.example/support/equations");
        return;
    }
  }
}
