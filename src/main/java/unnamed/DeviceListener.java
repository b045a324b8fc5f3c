/*
 * Contract for a component that is set up through init with a Context and a MenuBuilder, is then
 * asked about menu items and sub-menus, and is told of changes along with an expanded flag.
 */
package unnamed;

import android.content.Context;

public interface DeviceListener {
    boolean accepts(MenuItemImpl item);

    boolean canHandle(MenuItemImpl item);

    void init(Context context, MenuBuilder menuBuilder);

    boolean isReady();

    boolean matches(SubMenuBuilder subMenuBuilder);

    void onDeviceChanged(MenuBuilder menuBuilder, boolean isExpanded);

    void reset();

    void setCallback(MenuPresenterCallback menuPresenterCallback);
}
