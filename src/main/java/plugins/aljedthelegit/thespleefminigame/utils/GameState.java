/*
 * Arena phase: no timer, counting down, or round running; shown on signs.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

public enum GameState {
	WAITING, STARTING, STARTED
}
