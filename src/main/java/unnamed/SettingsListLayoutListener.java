/*
 * Reapplies the bottom inset to a settings RecyclerView after each layout change.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.ui.mainsettings.AccountActivity;
import com.valrinia.app.ui.mainsettings.ExpertSettingsActivity;
import com.valrinia.app.ui.mainsettings.MainSettingsActivity;

/** Applies the bottom inset to a settings list whenever its layout changes. */
public final class SettingsListLayoutListener implements View.OnLayoutChangeListener {
  /**
   * 0, 1 and 2 select the account, expert and main settings screens; other values fall to the
   * default branch.
   */
  public final int kind;
  /**
   * The list whose inset is updated; the listener does not read the bounds passed to
   * onLayoutChange.
   */
  public final RecyclerView recyclerView;

  public SettingsListLayoutListener(RecyclerView recyclerView, int kind) {
    this.kind = kind;
    this.recyclerView = recyclerView;
  }

  @Override
  public void onLayoutChange(
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    // Every branch, including the default, ends in the same applyBottomInset call; kind only
    // decides which screen's initMarker is read first.
    switch (kind) {
      case 0:
        {
          int marker = AccountActivity.initMarker;
          FeatureRegistry.applyBottomInset(recyclerView);
          break;
        }
      case 1:
        {
          int marker = ExpertSettingsActivity.initMarker;
          FeatureRegistry.applyBottomInset(recyclerView);
          break;
        }
      case 2:
        {
          int marker = MainSettingsActivity.initMarker;
          FeatureRegistry.applyBottomInset(recyclerView);
          break;
        }
      default:
        {
          FeatureRegistry.applyBottomInset(recyclerView);
          break;
        }
    }
  }
}
