/*
 * Inflates one row of an editable drawer layout and ties it to the layer at a fixed position in
 * the layout's LayerController. The constructor wires the edit button's click. bindDrawer later
 * pushes the current layer into the row's DrawerView and refreshes the button with an equivalent
 * listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;
import com.valrinia.app.ui.utils.EditableDrawerLayoutView;

public final class DrawerItemHolder {
    public final View editButton;
    public final DrawerView drawerView;
    public final int position;
    public final EditableDrawerLayoutView layout;
    public final View itemView;

    public DrawerItemHolder(EditableDrawerLayoutView view, int n) {
        this.layout = view;
        this.position = n;
        this.itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.view_drawable_layout_item, view, false);
        this.drawerView = (DrawerView)this.itemView.findViewById(R.id.drawer);
        this.editButton = this.itemView.findViewById(R.id.edit_button);
        LayerController layerController = view.layoutDelegate;
        // getClass() only forces a null check on the controller before the listener captures it.
        layerController.getClass();
        ViewBinder.bindClick(this.editButton, new ClickListener2(n, 2, layerController));
    }

    public static void bindDrawer(DrawerItemHolder drawerItemHolder) {
        // The position is used directly as the index into layers, so it must be in range when the
        // row is bound.
        drawerItemHolder.drawerView.setDrawer((ZoomController)drawerItemHolder.layout.layoutDelegate.layers.get(drawerItemHolder.position));
        View view = drawerItemHolder.editButton;
        EditableDrawerLayoutView editableDrawerLayoutView = drawerItemHolder.layout;
        LayerController layerController = editableDrawerLayoutView.layoutDelegate;
        layerController.getClass();
        ViewBinder.updateViewState(view, new ClickListener2(drawerItemHolder.position, 2, layerController));
    }
}
