// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

/**
 * A class here; Bukkit's ItemMeta is an interface.
 */
public class ItemMeta {

	private String displayName;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		return displayName == null ? "" : " \"" + displayName + "\"";
	}
}
