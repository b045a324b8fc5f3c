/*
 * Keeps a toolbar's title, subtitle, icons, logo and custom view in line with a bit set of display
 * options. The constructor either loads these from styled attributes or derives the options from
 * the toolbar's current state. It then sets up the navigation description and the click listener.
 * setDisplayOptions pushes only the bits that changed to the toolbar. The two update helpers read
 * the stored options, so the options must be stored before they run.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.valrinia.app.R;

public final class ToolbarWrapper implements ToolbarDecor {

	public final Toolbar toolbar;

	public CharSequence title;

	/**
	 * Bits used here: 0x1 prefers the logo over the default, 0x2 shows a logo at all, 0x4 controls
	 * the navigation icon and description, 0x8 the title and subtitle, and 0x10 the custom view.
	 */
	public int displayOptions = 0;
	public View customView;
	public CharSequence navDescription;
	public boolean titleSet;
	public Drawable navIcon;

	public int defaultDescriptionRes = 0;
	public ToolbarMenuPresenter menu;
	public boolean menuPrepared;

	public Drawable logo;

	public CharSequence subtitle;

	public Drawable defaultNavIcon;
	public Drawable defaultLogo;
	public Window.Callback callback;

	public ToolbarWrapper(final Toolbar toolbar, final boolean forceRequestFeature) {
		this.toolbar = toolbar;
		this.title = toolbar.getTitle();
		this.subtitle = toolbar.getSubtitle();
		this.titleSet = (this.title != null);
		this.navIcon = toolbar.getNavigationIcon();
		final RingState attributes = RingState.obtainStyledAttributes(toolbar.getContext(), null, StyleableIds.styleableMainIds,
				R.attr.actionBarStyle);
		final TypedArray obtainStyledAttributes = (TypedArray) attributes.typedArray;
		this.defaultNavIcon = attributes.getDrawable(15);
		if (forceRequestFeature) {
			final CharSequence text = obtainStyledAttributes.getText(27);
			if (!TextUtils.isEmpty(text)) {
				this.titleSet = true;
				this.title = text;
				// displayOptions is still 0 at this point, so the title and subtitle are only
				// stored; setDisplayOptions below pushes them if the styled options set 0x8.
				if ((this.displayOptions & 0x8) != 0x0) {
					toolbar.setTitle(text);
					if (this.titleSet) {
						ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), text);
					}
				}
			}
			final CharSequence text2 = obtainStyledAttributes.getText(25);
			if (!TextUtils.isEmpty(text2)) {
				this.subtitle = text2;
				if ((this.displayOptions & 0x8) != 0x0) {
					toolbar.setSubtitle(text2);
				}
			}
			final Drawable logoDrawable = attributes.getDrawable(20);
			if (logoDrawable != null) {
				this.logo = logoDrawable;
				this.updateLogo();
			}
			final Drawable iconDrawable = attributes.getDrawable(17);
			if (iconDrawable != null) {
				this.defaultLogo = iconDrawable;
				this.updateLogo();
			}
			// With the options still 0, the icon is cleared here; a later change that sets 0x4
			// applies navIcon.
			if (this.navIcon == null && this.defaultNavIcon != null) {
				this.navIcon = this.defaultNavIcon;
				if ((this.displayOptions & 0x4) != 0x0) {
					toolbar.setNavigationIcon(this.defaultNavIcon);
				} else {
					toolbar.setNavigationIcon(null);
				}
			}
			this.setDisplayOptions(obtainStyledAttributes.getInt(10, 0));
			final int resourceId = obtainStyledAttributes.getResourceId(9, 0);
			if (resourceId != 0) {
				final View view = LayoutInflater.from(toolbar.getContext()).inflate(resourceId, toolbar, false);
				// The view is added or removed only while 0x10 is set. When the bit is already on,
				// the view is added here, and the following setDisplayOptions sees no change and
				// does not add it twice. Otherwise setDisplayOptions adds it.
				if (this.customView != null && (this.displayOptions & 0x10) != 0x0) {
					toolbar.removeView(this.customView);
				}
				this.customView = view;
				if (this.customView != null && (this.displayOptions & 0x10) != 0x0) {
					toolbar.addView(this.customView);
				}
				this.setDisplayOptions(this.displayOptions | 0x10);
			}
			final int layoutDimension = obtainStyledAttributes.getLayoutDimension(13, 0);
			if (layoutDimension > 0) {
				final ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
				layoutParams.height = layoutDimension;
				toolbar.setLayoutParams(layoutParams);
			}
			final int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(7, -1);
			final int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(3, -1);
			// -1 marks a missing inset. When only one side is set, the other becomes 0; for
			// example, start 16 with no end gives insets 16 and 0.
			if (dimensionPixelOffset >= 0 || dimensionPixelOffset2 >= 0) {
				final int max = Math.max(dimensionPixelOffset, 0);
				final int max2 = Math.max(dimensionPixelOffset2, 0);
				toolbar.ensureContentInsets();
				toolbar.mContentInsets.setAbsolute(max, max2);
			}
			final int resourceId2 = obtainStyledAttributes.getResourceId(28, 0);
			if (resourceId2 != 0) {
				final Context context = toolbar.getContext();
				toolbar.mTitleTextAppearance = resourceId2;
				if (toolbar.mTitleTextView != null) {
					toolbar.mTitleTextView.setTextAppearance(context, resourceId2);
				}
			}
			final int resourceId3 = obtainStyledAttributes.getResourceId(26, 0);
			if (resourceId3 != 0) {
				final Context context2 = toolbar.getContext();
				toolbar.mSubtitleTextAppearance = resourceId3;
				if (toolbar.mSubtitleTextView != null) {
					toolbar.mSubtitleTextView.setTextAppearance(context2, resourceId3);
				}
			}
			final int resourceId4 = obtainStyledAttributes.getResourceId(22, 0);
			if (resourceId4 != 0) {
				toolbar.setPopupTheme(resourceId4);
			}
		} else if (toolbar.getNavigationIcon() != null) {
			this.defaultNavIcon = toolbar.getNavigationIcon();
			// Assigned directly, so nothing is pushed to the toolbar. 15 sets bits 0x1, 0x2, 0x4
			// and 0x8, and 11 sets the same bits without the navigation bit 0x4.
			this.displayOptions = 15;
		} else {
			this.displayOptions = 11;
		}
		attributes.recycle();
		// defaultDescriptionRes starts at 0, so this branch always runs on construction; the
		// description is applied only if the toolbar has none.
		if (R.string.abc_action_bar_up_description != this.defaultDescriptionRes) {
			this.defaultDescriptionRes = R.string.abc_action_bar_up_description;
			if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
				final int descriptionRes = this.defaultDescriptionRes;
				this.navDescription = descriptionRes != 0 ? toolbar.getContext().getString(descriptionRes) : null;
				this.updateNavigationContentDescription();
			}
		}

		// navDescription is then re-read from the toolbar, replacing the value set just above.
		this.navDescription = this.toolbar.getNavigationContentDescription();
		this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}

	public final void setDisplayOptions(final int displayOptions) {
		// XOR leaves only the changed bits. For example, going from 11 to 15 gives 4, so only the
		// navigation description and icon are updated.
		final int n = displayOptions ^ this.displayOptions;
		this.displayOptions = displayOptions;
		if (n != 0) {
			final Toolbar toolbar = this.toolbar;
			if ((n & 0x4) != 0x0) {
				if ((displayOptions & 0x4) != 0x0) {
					this.updateNavigationContentDescription();
				}
				if ((this.displayOptions & 0x4) != 0x0) {
					Drawable icon;
					// A missing navIcon falls back to defaultNavIcon; if both are null the icon is
					// cleared.
					if (this.navIcon != null) {
						icon = this.navIcon;
					} else {
						icon = this.defaultNavIcon;
					}
					toolbar.setNavigationIcon(icon);
				} else {
					toolbar.setNavigationIcon(null);
				}
			}
			if ((n & 0x3) != 0x0) {
				this.updateLogo();
			}
			if ((n & 0x8) != 0x0) {
				if ((displayOptions & 0x8) != 0x0) {
					toolbar.setTitle(this.title);
					toolbar.setSubtitle(this.subtitle);
				} else {
					toolbar.setTitle(null);
					toolbar.setSubtitle(null);
				}
			}
			if ((n & 0x10) != 0x0 && this.customView != null) {
				if ((displayOptions & 0x10) != 0x0) {
					toolbar.addView(this.customView);
				} else {
					toolbar.removeView(this.customView);
				}
			}
		}
	}

	public final void updateNavigationContentDescription() {
		if ((this.displayOptions & 0x4) != 0x0) {
			// An empty description falls back to the resource id; nothing changes while 0x4 is
			// clear.
			if (TextUtils.isEmpty(this.navDescription)) {
				this.toolbar.setNavigationContentDescription(this.defaultDescriptionRes);
			} else {
				this.toolbar.setNavigationContentDescription(this.navDescription);
			}
		}
	}

	public final void updateLogo() {
		Drawable logo = null;
		// Example: options 3 with a logo set show the logo; options 2, or a null logo, show
		// defaultLogo; without 0x2 the logo is cleared.
		if ((this.displayOptions & 0x2) != 0x0) {
			if ((this.displayOptions & 0x1) != 0x0 && this.logo != null) {
				logo = this.logo;
			} else {
				logo = this.defaultLogo;
			}
		}
		this.toolbar.setLogo(logo);
	}
}
