/*
 * Drawer layout that keeps one DrawerItemHolder child for each layer id its LayerController
 * delegate lists, tracked in an ordered list and in a map keyed by id. setDelegate stores the
 * controller and calls syncItemViews. syncItemViews removes holders whose ids are gone, adds views
 * for new ids and rebinds existing ones. refreshLayoutItems rebinds every holder when the
 * controller's dirty flag has flipped, then switches on every item's drawer.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DrawerItemHolder;
import unnamed.DrawerLayoutView;
import unnamed.LayerCallback;
import unnamed.LayerController;
import unnamed.ZoomController;

public class EditableDrawerLayoutView extends DrawerLayoutView {
  public final ArrayList<DrawerItemHolder> itemViewList = new ArrayList<>();
  public final HashMap<Integer, DrawerItemHolder> itemViews = new HashMap<>();

  public boolean lastState;

  public LayerController layoutDelegate;

  public EditableDrawerLayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditableDrawerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public EditableDrawerLayoutView(Context context) {
    super(context);
  }

  public final void refreshLayoutItems() {
    // layoutDelegate must already be set through setDelegate; rebinding happens only when dirty
    // differs from the last value seen.
    if (lastState != layoutDelegate.dirty) {
      lastState = layoutDelegate.dirty;
      for (DrawerItemHolder itemView : itemViews.values()) {
        DrawerItemHolder.bindDrawer(itemView);
      }
    }
    for (DrawerItemHolder itemView : itemViews.values()) {
      final ZoomController itemDrawer = itemView.drawerView.getDrawer();
      if (itemDrawer == null) continue;
      itemDrawer.setActive(true);
    }
  }

  public final void syncItemViews() {
    // Walking backwards keeps a removal by index from skipping the entry that slides into the
    // freed slot.
    for (int i = itemViewList.size() - 1; i >= 0; i--) {
      final DrawerItemHolder itemView = itemViewList.get(i);
      if (!layoutDelegate.layerIds.containsId(itemView.position)) {
        itemViews.remove(itemView.position);
        itemViewList.remove(i);
        this.removeView(itemView.itemView);
      }
    }
    for (int i = 0, ii = this.layoutDelegate.layerIds.size(); i < ii; i++) {
      final int oid = this.layoutDelegate.layerIds.get(i);
      DrawerItemHolder itemView = itemViews.get(oid);
      // Negative ids never get a view; a new holder goes in at the index its id has in layerIds.
      if (oid >= 0 && itemView == null) {
        itemView = new DrawerItemHolder(this, oid);
        itemViews.put(oid, itemView);
        itemViewList.add(i, itemView);
        this.addView(itemView.itemView);
        DrawerItemHolder.bindDrawer(itemView);
      } else if (itemView != null) {
        DrawerItemHolder.bindDrawer(itemView);
      }
    }
  }

  @Override
  public int getLayoutViewCount() {
    return itemViewList.size();
  }

  @Override
  public void setDelegate(LayerCallback delegate) {
    this.layoutDelegate = (LayerController) delegate;
    syncItemViews();
    super.setDelegate(delegate);
  }

}
