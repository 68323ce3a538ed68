/*
 * Checks the /tsm admin commands by feeding console lines to the server that ServerRun starts,
 * then matching its printed output and the files in the plug-in folder. Each run call starts the
 * server again on the same temporary folder, so files saved by one run are loaded by the next;
 * persistence and settings replacement are tested this way. The assertions match exact
 * colour-coded text, so changing any message or file layout breaks them.
 */
package plugins.aljedthelegit.thespleefminigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdminTest extends ServerRun {

	@Test
	public void startAndStop() throws Exception {
		// The run stops after its last line; the output ending shows the broken block read as AIR
		// and then both players sent to the main lobby at 2 70 2.
		String out = run(ARENA, "Al give BOW", JOINED, BREAKING, "Bo break 2 60 2", "block 2 60 2");
		for (String name : new String[] { "settings.properties", "arenas.yml", "ratings.yml", "userdata.yml" })
			assertTrue(name, file(name).exists());
		// Players in a game go back to the main lobby, and the arena is as it was
		assertTrue(out.endsWith("AIR 0\nAl teleported to world 2.0 70.0 2.0\nBo teleported to world 2.0 70.0 2.0\n"));
		// A new run reads SNOW_BLOCK where the first run ended with AIR, so the arena was put back
		// before that run stopped.
		assertTrue(run("block 2 60 2").startsWith("SNOW_BLOCK 0\n"));
		// A settings file of another version is moved away and replaced, and the new one is used
		write("settings.properties", "Settings-Version: 3\n").run();
		// write returns a Step; calling run() on it writes the file before the server starts, and
		// the sign's 0/8 shows settings were still read after the version 3 file was replaced.
		assertTrue(run("wait 1", "block 10 64 10").contains("|§n0/8\n"));
		write("settings.properties", "Settings-Version: 2\n").run();
		run();
		// Each outdated file gets the next free suffix: the first moved file is #0, the second #1,
		// while the new file is version 4.
		assertEquals("Settings-Version: 3\n", read("settings.properties.outdated#0"));
		assertEquals("Settings-Version: 2\n", read("settings.properties.outdated#1"));
		assertTrue(read("settings.properties").startsWith("Settings-Version: 4\n"));
	}

	@Test
	public void tsmRefusalsAndHelp() throws Exception {
		// The console has no player, Bo is not op and Al is, so each refusal and the help output
		// can be told apart by the sender tag.
		String out = run("join Bo", "/tsm", "Bo /tsm", "join Al", "op Al", "Al /tsm", "Al /tsm help", "Al /tsm jump");
		String usage = "/tsm [help|create|setwarp|setgametype|setloselevel|delete|reload]";
		assertTrue(out.contains("[console] §4Error: §cYou must be a in-game player to do this.\n[console] " + usage));
		assertTrue(out.contains("[Bo] §4Error: §cNo permission.\n[Bo] " + usage));
		assertTrue(out.contains("[Al] §b§lTheSpleefMinigame - ExampleDev §9Version: 1.0\n[Al] §bType /tsm help for help!"));
		assertTrue(out.contains("[Al] §b/TSM Create {ARENA} §9- Create arena by name (MUST HAVE WORLDEDIT SELECTION);"));
		assertTrue(out.contains("[Al] §4Error: §cInvalid sub-command; Type '/tsm help' for help!"));
	}

	@Test
	public void subCommandsAndTheirMistakes() throws Exception {
		String out = run("join Al", "op Al", "Al /tsm create Main", "Al select 4 62 4 0 60 0", "Al /tsm create Main",
				"Al /tsm create Main", "Al /tsm create", "Al /tsm setwarp Main roof", "Al /tsm setwarp Nope lobby",
				"Al /tsm setwarp Main", "Al /tsm setgametype Main cake", "Al /tsm setgametype Nope splegg",
				"Al /tsm setgametype Main", "Al /tsm setloselevel Nope", "Al /tsm setloselevel", "Al /tsm delete Nope",
				"Al /tsm delete");
		// Expected in command order: create without a selection fails, after select it succeeds,
		// then the duplicate and the empty name fail, and so on through each sub-command.
		assertTrue(out.contains("[Al] §4Error: §cYou must have a WorldEdit selection!\n[Al] §f§k||§bTheSpleefMinigame§f§k|| §f» Main §barena created!\n"
				+ "[Al] §4Error: §cThat arena already exists.\n[Al] §4Error: §cUsage: /tsm create {arena}.\n"
				+ "[Al] §4Error: §cInvalid warp.\n[Al] §4Error: §cThat arena doesn't exist.\n[Al] §4Error: §cUsage: /tsm setwarp {arena} {warp}.\n"
				+ "[Al] §4Error: §cInvalid game type!\n[Al] §4Error: §cThat arena doesn't exist!\n[Al] §4Error: §cUsage: /tsm setgametype {arena} {gametype}.\n"
				+ "[Al] §4Error: §cThat arena doesn't exist.\n[Al] §4Error: §cUsage: /tsm setloselevel {arena}.\n"
				+ "[Al] §4Error: §cThat arena does not exist.\n[Al] §4Error: §cUsage: /tsm delete {arena}.\n"));
		// Loc1 holds the smaller corner and Loc2 the larger, although the selection was given as 4
		// 62 4 then 0 60 0.
		assertTrue(read("arenas.yml").contains("GameType: SPLEEF\n    LoseLevel: 3\n    Loc1:\n      World: world\n      X: 0\n      Y: 60\n"
				+ "      Z: 0\n    Loc2:\n      World: world\n      X: 4\n      Y: 62\n      Z: 4\n"));
	}

	@Test
	public void arenasPersist() throws Exception {
		run(ARENA, "Al /tsm setgametype Main bowspleef");
		String saved = read("arenas.yml");
		// LoseLevel 58 comes from Al standing at y 58 when ARENA runs setloselevel.
		assertTrue(saved.contains("Main:\n    GameType: BOWSPLEEF\n    LoseLevel: 58\n    MainLobby:\n      World: world\n      X: 2\n      Y: 70\n"));
		String out = run("wait 1", "block 10 64 10");
		// A fresh run loads the saved arena, and its sign shows the bow spleef title.
		assertTrue(out.contains("WALL_SIGN 2 §l§nBow Spleef|§2WAITING|§nMain|§n0/8\n"));
		// Loading and saving again must not change anything the first run wrote.
		assertTrue(read("arenas.yml").startsWith(saved));
	}

	@Test
	public void deleteLeavesTheOtherArenas() throws Exception {
		run(ARENA, "Al select 20 60 20 21 60 21", "Al /tsm create Two");
		// The Step runs between console lines, so the file is read while the server is still
		// running, just after the delete.
		run("join Al", "op Al", "Al /tsm delete Main", (Step) () -> {
			assertFalse(read("arenas.yml").contains("Main:"));
			assertTrue(read("arenas.yml").contains("Two:"));
		}, "Al /tsm setwarp Main lobby");
		// setwarp on the deleted arena must not write it back.
		assertFalse(read("arenas.yml").contains("Main:"));
	}

	@Test
	public void reloadReadsTheSettingsAgain() throws Exception {
		// The write Step comes after ARENA, so Max-Players 1 reaches the running server only
		// through /tsm reload; Al then fills the arena and Bo is refused.
		String out = run(ARENA, write("settings.properties", "Settings-Version: 4\nMax-Players: 1\n"), "Al /tsm reload",
				JOINED);
		assertTrue(out.contains("[Al] §f§k||§bTheSpleefMinigame§f§k|| §f» §bSuccessfully reloaded the settings.properties."));
		assertTrue(out.contains("[Bo] §4Error: §cThat arena is full!"));
	}
}
