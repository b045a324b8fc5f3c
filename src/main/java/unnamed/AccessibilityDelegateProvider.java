/*
 * Exposes virtual accessibility nodes by forwarding each framework request to the held
 * TaggedHolder. Node lookups unwrap the platform node from the AccessibilityNodeInfoCompat that
 * the holder returns, and actions are passed straight through to it. Text search and extra data
 * are not supported here.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityDelegateProvider extends AccessibilityNodeProvider
{
  public final TaggedHolder host;

  public AccessibilityDelegateProvider(TaggedHolder host)
  {
    this.host = host;
  }

  @Override
  public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
  {
    AccessibilityNodeInfoCompat page = this.host.getTrack(virtualViewId);

    if (page == null)
      return null;

    return page.a;
  }

  @Override
  public AccessibilityNodeInfo findFocus(int focusType)
  {
    // The focus type, not a view id, is what gets passed to the holder's lookup, and a null from
    // the holder is returned as null.
    AccessibilityNodeInfoCompat focused = this.host.getTrackById(focusType);

    if (focused == null)
      return null;

    return focused.a;
  }

  @Override
  public boolean performAction(int virtualViewId, int action, Bundle arguments)
  {
    return this.host.handleCommand(virtualViewId, action, arguments);
  }

  @Override
  public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId)
  {
    // Returning null gives the framework no text matches for any query.
    return null;
  }

  @Override
  public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo nodeInfo, String extraDataKey, Bundle arguments)
  {
    // No extra data is added.
  }
}
