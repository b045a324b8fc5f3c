/*
 * Mutable holder for an item's enabled flag, title, subtitle and child list.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemInfo {
	
	public boolean enabled;
	public String title;
	public String subtitle;
	public ArrayList children;

}
