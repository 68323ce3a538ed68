/*
 * Arena modes; BOWSPLEEF starts with bow and arrow, the others with a spade.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

public enum GameType {
	SPLEEF, BOWSPLEEF, SPLEGG, PIZZA_SPLEEF
}
