// Stand-in for Bukkit's ItemStack: one item of a type, with its data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {

	private final Material type;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.POTION ? new PotionMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Hands out the stored meta itself, where Bukkit returns a copy that needs setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + meta;
	}
}
