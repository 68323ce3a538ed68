package plugins.aljedthelegit.thespleefminigame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatsTest extends ServerRun {

	@Test
	public void ratingsAndStats() throws Exception {
		write("ratings.yml", "Ratings:\n  Al: 25\n  Cy: 40\n").run();
		write("userdata.yml", "Players:\n  Al:\n    Wins: 2\n    Losses: 1\n").run();
		String out = run("join Al", "join Bo",
				"Al /spleefstats", "Al /spleefstats Bo", "Al /spleefstats Cy", "/spleefstats", "/slb");
		// A player who is there keeps what they have, a new one starts at 0
		assertTrue(out.contains("[Al] §bPlayer: §9Al\n[Al] §bRating: §925\n[Al] §bWins: §92\n[Al] §bLosses: §91\n"));
		assertTrue(out.contains("[Al] §bPlayer: §9Bo\n[Al] §bRating: §90\n[Al] §bWins: §90\n[Al] §bLosses: §90\n"));
		assertTrue(out.contains("[Al] §4Error: §cThat player is not online!\n[console] /spleefstats [player]\n"));
		assertTrue(out.contains("[console] §b1st » §9Cy §b- §940 §brating\n[console] §b2nd » §9Al §b- §925 §brating\n"));
		// The rest of the five, padded with the Anonymous names
		assertTrue(out.matches("(?s).*3rd » §9\\w+ §b- §90 .*4th » §9\\w+ §b- §90 .*5th » §9\\w+ §b- §90 .*"));
		assertTrue(out.contains("§9Anonymous"));
	}
}
