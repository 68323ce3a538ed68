// Stand-in for Bukkit's PlayerInventory: 36 slots, 4 armour slots and the held slot; arrays go in and out as copies.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];
	private int heldItemSlot;

	public void clear() {
		contents = new ItemStack[36];
		armor = new ItemStack[4];
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	// Each item goes to the first empty slot
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int i = 0; i < contents.length; i++)
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
	}

	public ItemStack getItemInHand() {
		return contents[heldItemSlot] == null ? new ItemStack(Material.AIR) : contents[heldItemSlot];
	}

	public void setItemInHand(ItemStack item) {
		contents[heldItemSlot] = item;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}
}
