// Stand-in for Bukkit's PotionMeta.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionEffectType;

public class PotionMeta extends ItemMeta {

	private PotionEffectType mainEffect;

	/**
	 * Always true here; Bukkit's returns false unless a custom effect of that type exists.
	 */
	public boolean setMainEffect(PotionEffectType mainEffect) {
		this.mainEffect = mainEffect;
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " " + mainEffect;
	}
}
