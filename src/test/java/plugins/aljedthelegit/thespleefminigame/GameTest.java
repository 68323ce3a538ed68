/*
 * Plays whole rounds on the server that ServerRun starts: sign walls, joining from the sign,
 * countdown and win, rules during a round, and the pizza, splegg and snowball behaviour. Timing
 * comes from "wait n" lines counted in seconds: after both join, the first scheduler tick sets the
 * timer to 10 and ten more reach 0, so "wait 11" puts the round running. Each test reads blocks,
 * inventories and messages from the printed output, so the exact message text matters.
 */
package plugins.aljedthelegit.thespleefminigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest extends ServerRun {

	@Test
	public void signWallShowsTheArenaState() throws Exception {
		// Block 10 64 11 is the clay behind the sign; its data follows the state: 13 while
		// waiting, 4 after wait 2 while counting down, 14 once 12 seconds have passed and the
		// round runs.
		String out = run(ARENA, "wait 1", "block 10 64 10", "block 10 64 11", "Al sign 12 64 10 2 [tsm]|join|Nope",
				"block 12 64 10", JOINED, "wait 2", "block 10 64 10", "block 10 64 11", "wait 10", "block 10 64 10",
				"block 10 64 11");
		assertTrue(out.contains("WALL_SIGN 2 §l§nSpleef|§2WAITING|§nMain|§n0/8\nSTAINED_CLAY 13\n"));
		// A join sign for an arena that does not exist is refused, and AIR 0 shows no sign was
		// left at 12 64 10.
		assertTrue(out.contains("[Al] §4Error: §cThat arena doesn't exist.\nAIR 0\n"));
		assertTrue(out.contains("WALL_SIGN 2 §l§nSpleef|§6STARTING|§nMain|§n2/8\nSTAINED_CLAY 4\n"));
		assertTrue(out.contains("WALL_SIGN 2 §l§nSpleef|§4STARTED|§nMain|§n2/8\nSTAINED_CLAY 14\n"));
	}

	@Test
	public void joiningFromTheSign() throws Exception {
		String out = run(ARENA, "Al give BOW", "Al click 10 64 10", "inv Al", "Bo click 10 64 10", "wait 11", "join Cy",
				"Cy click 10 64 10");
		// Al held a bow before joining, yet the inventory shows only the bed, so joining cleared
		// it.
		assertTrue(out.contains("Al teleported to world 2.0 70.0 2.0\n[Al] §f§k||§bTheSpleefMinigame§f§k|| §f» §bYou joined §fMain§b!"));
		assertTrue(out.contains("Al holds [0: BED]"));
		// Cy clicks after wait 11, when the round has started, so the join is refused.
		assertTrue(out.contains("[Cy] §4Error: §cThat arena has already started."));
	}

	@Test
	public void aRoundFromCountdownToWin() throws Exception {
		// Trace: wait 11 starts the round, slot 1 holds the spade, wait 5 passes the no-break
		// seconds, Bo breaks the spawn block and Al goes to y 58, the lose level, so Al is
		// eliminated and Bo, left alone, wins.
		String out = run(ARENA, "Al give BOW", JOINED, "wait 11", "inv Al", "Al hold 1", "Al use", "wait 5",
				"Bo break 2 60 2", "block 2 60 2", "Al tp 2 58 2", "wait 1", "block 2 60 2", "inv Al", "Bo /spleefstats",
				"Bo /spleefstats Al");
		// startGame sends each player to the spawn at 2 61 2 in join order.
		assertTrue(out.contains("Al teleported to world 2.0 61.0 2.0\nBo teleported to world 2.0 61.0 2.0\n"));
		assertTrue(out.contains("Al holds [0: BED, 1: DIAMOND_SPADE]"));
		// Using the spade outside splegg must not fire an egg.
		assertFalse(out.contains("CHICKEN_EGG_POP"));
		assertTrue(out.contains("AIR 0\n[Al] §f§k||§bTheSpleefMinigame§f§k|| §f» §fAl §bhas been eliminated!"));
		assertTrue(out.contains("[Bo] §f§k||§bTheSpleefMinigame§f§k|| §f» §bYou won on §fMain§b!\nBo teleported to world 2.0 70.0 2.0"));
		// After the round the block is snow again and Al has the bow back from the saved
		// inventory.
		assertTrue(out.contains("SNOW_BLOCK 0\nAl holds [0: BOW]"));
		assertTrue(out.matches("(?s).*\\[Bo] §bRating: §91\\d\n\\[Bo] §bWins: §91\n\\[Bo] §bLosses: §90\n.*"));
		// Al's rating shows 0 after the loss, not a negative number.
		assertTrue(out.contains("[Bo] §bRating: §90\n[Bo] §bWins: §90\n[Bo] §bLosses: §91\n"));
	}

	@Test
	public void roundRules() throws Exception {
		// The water at 3 65 3 and the snow at 9 60 9 lie outside the arena box from 0 0 to 4 4,
		// for the fall and the arena-only breaking checks.
		String out = run(ARENA, "fill 3 65 3 3 65 3 WATER", "fill 9 60 9 9 60 9 SNOW_BLOCK", JOINED, "Al tp 2 50 2",
				"Al tp 3 65 3", "wait 12", "Al hold 1", "Al break 1 60 1", "block 1 60 1", "wait 4", "Al break 1 60 1",
				"block 1 60 1", "Al break 9 60 9", "block 9 60 9");
		// Joining, a fall to the lose level and one into water before the start, and the stop
		assertEquals(4, count(out, "Al teleported to world 2.0 70.0 2.0\n"));
		// No breaking in the first seconds; then arena blocks only
		assertTrue(out.contains("cancelled\nSNOW_BLOCK 0\ncancelled\nAIR 0\ncancelled\nSNOW_BLOCK 0\n"));
	}

	@Test
	public void leavingByBedOrQuitting() throws Exception {
		String out = run(ARENA, "Al give BOW", JOINED, "Al use", "inv Al", "quit Bo", "wait 1", "block 10 64 10");
		// Using the bed cancels the click and takes Al out with the saved bow restored.
		assertTrue(out.contains("cancelled\nAl holds [0: BOW]"));
		assertTrue(out.contains("Bo teleported to world 2.0 70.0 2.0\n"));
		// Bo quitting also leaves the arena, so the sign counts 0 players.
		assertTrue(out.contains("|§n0/8\n"));
	}

	@Test
	public void pizzaBlocks() throws Exception {
		// Each block placed along y 60 gives a different pizza effect when Al breaks it after
		// BREAKING; the expected lines follow that order.
		String out = run(ARENA, "Al /tsm setgametype Main pizzaspleef", "fill 0 60 0 0 60 0 REDSTONE_BLOCK",
				"fill 1 60 0 1 60 0 OBSIDIAN", "fill 2 60 0 2 60 0 WOOL", "fill 3 60 0 3 60 0 STAINED_GLASS",
				"fill 4 60 0 4 60 0 WOOD", "fill 0 60 1 0 60 1 SOUL_SAND", "fill 1 60 1 1 60 1 GOLD_BLOCK", JOINED, BREAKING,
				"Al break 0 60 0", "Al break 1 60 0", "Al break 2 60 0", "Al break 3 60 0", "Al break 4 60 0",
				"Al break 0 60 1", "Al break 1 60 1", "inv Al");
		assertTrue(out.contains("Al gets SPEED for 100 ticks, amplifier 1\n[Al] §cYou ate a Pepperoni! You're faster for the next 5 seconds!"));
		assertTrue(out.contains("[Al] §0You ate an olive! Everyone else is blind for 7 seconds!\nBo gets BLINDNESS for 140 ticks, amplifier 1"));
		assertTrue(out.contains("[Al] §aYou ate a Pepper! You jump higher for the next 10 seconds!\nAl gets JUMP for 200 ticks, amplifier 6"));
		assertTrue(out.contains("[Al] §fYou ate an Onion! You're invisible for the next 10 seconds!\nAl gets INVISIBILITY for 200 ticks, amplifier 1"));
		assertTrue(out.contains("[Al] §4You ate a Sausage! Here are some Grenades!\n[Al] §8You ate a Mushroom! Here are some slow-bombs!"));
		assertTrue(out.contains("[Al] §6You ate an Egg! Everyone else is nauseous for the rest of the game!\nBo gets CONFUSION for 999999 ticks, amplifier 2"));
		// Slots 0 and 1 hold the bed and spade, so three grenades fill slots 2 to 4 and three slow
		// bombs 5 to 7.
		assertTrue(out.contains("2: SNOW_BALL \"§4Grenade\", 3: SNOW_BALL \"§4Grenade\", 4: SNOW_BALL \"§4Grenade\", "
				+ "5: POTION:16426 \"§cSlow Bomb\" SLOW, 6: POTION:16426 \"§cSlow Bomb\" SLOW, 7: POTION:16426 \"§cSlow Bomb\" SLOW]"));
		// Effects meant for everyone else skip the player who broke the block.
		assertFalse(out.contains("Al gets BLINDNESS") || out.contains("Al gets CONFUSION"));
	}

	@Test
	public void spleggGun() throws Exception {
		// TNT at 2 60 2 should explode when hit, and snow at 9 60 9 outside the arena should stay.
		String out = run(ARENA, "Al /tsm setgametype Main splegg", "fill 2 60 2 2 60 2 TNT", "fill 9 60 9 9 60 9 SNOW_BLOCK",
				JOINED, "wait 11", "Al hold 1", "Al tp 1 62 1 0 90", "Al use", "wait 6", "Al use", "wait 1", "block 1 60 1",
				"Al tp 2 62 2 0 90", "Al use", "wait 1", "block 2 60 2", "Al tp 9 62 9 0 90", "Al use", "wait 1", "block 9 60 9");
		// Nothing fires in the first seconds
		assertEquals(3, count(out, "effect SMOKE"));
		assertTrue(out.contains("sound CHICKEN_EGG_POP at world 1.0 60.0 1.0\negg hatches: false\nAIR 0\n"));
		assertTrue(out.contains("explosion at 2.0 60.0 2.0 power 4.0\negg hatches: false\nAIR 0\n"));
		assertTrue(out.contains("egg hatches: false\nSNOW_BLOCK 0\n"));
	}

	@Test
	public void snowballs() throws Exception {
		String out = run(ARENA, "Al give SNOW_BALL", "Al tp 2 62 2 0 90", "Al throw", "wait 1", JOINED, "wait 11", "Bo give SNOW_BALL",
				"Bo hold 2", "Bo tp 2 62 2 0 90", "Bo throw", "wait 1");
		// Outside a game the snowball keeps its normal speed of 1.5 straight down; in a round Bo's
		// is doubled to 3.0.
		assertTrue(out.contains("Al threw SNOW_BALL at velocity -0.0,-1.5,"));
		assertTrue(out.contains("Bo threw SNOW_BALL at velocity -0.0,-3.0,"));
		// A grenade that hits an arena block explodes
		assertEquals(1, count(out, "explosion at 2.0 60.0 2.0 power 4.0"));
	}

	@Test
	public void inGameRules() throws Exception {
		String out = run(ARENA, "Al click 10 64 10", "Al drop", "Al hurt", "Al hunger", "Bo drop", "Bo hurt", "Bo hunger",
				"Al /slb", "Al /tsm help");
		// Four events are cancelled for Al, who is in the game; Bo's drop, hurt and hunger go
		// through.
		assertEquals(4, count(out, "cancelled"));
		assertTrue(out.contains("[Al] §b1st »"));
		// In a game /slb still runs while /tsm is blocked, so no help line appears.
		assertTrue(out.contains("[Al] §4Error: §cThat command is not allowed in-game."));
		assertFalse(out.contains("[Al] §b/TSM Help"));
	}
}
