/*
 * Backs two kinds of clickable action, chosen by kind. Kind 0 steps a session view's text scale up
 * or down and saves it, and any other kind opens or buys a track entry. isEnabled, onClick,
 * isChecked and getTitle branch on kind and cast target to the type that branch expects, so the
 * target passed in must match the kind.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class ActionHandler3 extends ActionBase {
	public final Object target;
	public final boolean increase;
	public final int kind;

	public ActionHandler3(Object target, boolean increase, int kind) {
		super();
		this.kind = kind;
		this.target = target;
		this.increase = increase;
	}

	@Override
	public final boolean isEnabled() {
		switch (kind) {
			case 0:
				SessionPresenter target = (SessionPresenter) this.target;
				ChannelContext vm = target.lapListAdapter;
				// Increase is offered only while the scale is below 1.2, and decrease only while
				// it is above 0.7; each click moves the scale by 0.1.
				return !increase ? vm.textScale > 0.7F : vm.textScale < 1.2F;
			default:
				TrackEntry target1 = (TrackEntry) this.target;
				UpgradePresenter owner = target1.owner;
				// Needs a path, or a purchase key while the purchase manager is connected, and
				// also an owner that is not busy and an entry that is local.
				return (target1.pathPrefix != null ||
						target1.thumbnailUrl != null && owner.appRoot.cameraController.purchaseManager
								.connected) && !owner.isBusy() && target1.isLocal;
		}
	}

	@Override
	public boolean isChecked() {
		switch (kind) {
			case 1:
				return ((TrackEntry) target).isAvailable == increase;
			default:
				return super.isChecked();
		}
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				SessionPresenter target = (SessionPresenter) this.target;
				ChannelContext vm = target.lapListAdapter;
				vm.textScale = vm.textScale + (increase ?
						0.1F : -0.1F);
				vm.formatter.setTextSizeFactor(vm.textScale);
				vm.updateLayout();
				target.activity.gridView.adapter.observable.notifyChanged();
				// Shows the new scale rounded to a whole percent (for example 1.1 gives 110), then
				// stores the float under textSizeFactor.
				target.navigator.showMessage(target.services.fileStorage.getString(509,
						Math.round(target.lapListAdapter.textScale * 100.0F)), false);
				PrefsEditor prefs = target.prefs.createEditor();
				((SharedPreferences.Editor) prefs.editor).putFloat("textSizeFactor", target.lapListAdapter.textScale);
				prefs.apply();
				break;
			default:
				TrackEntry target1 = (TrackEntry) this.target;
				String file = target1.pathPrefix;
				if (file != null) {
					target1.dispatcher.open(file);
				} else {
					String key = target1.thumbnailUrl;
					if (key != null) {
						UpgradePresenter owner = target1.owner;
						ProductEntry Product = owner.findEntry(key);
						// A path opens directly; without one, a key with no matching product does
						// nothing.
						if (Product != null) {
							// Marks the owner as purchasing and rebuilds its rows first, and
							// releases any earlier subscription so only the newest purchase
							// reports back through CompletionCallback.
							owner.purchasing = true;
							owner.buildRows();
							ListenerRelease purchaseSubscription = owner.productSubscription;
							if (purchaseSubscription != null) {
								purchaseSubscription.release();
							}

							owner.productSubscription = owner.appRoot.cameraController.purchaseManager
									.purchase(owner.activity, Product, null)
									.then(new CompletionCallback(owner, 2, key));
							break;
						}
					}
				}
		}
	}

	@Override
	public String getTitle() {
		switch (kind) {
			case 1:
				return ((TrackEntry) target).displayName;
			default:
				return super.getTitle();
		}
	}
}
