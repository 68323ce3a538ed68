package plugins.aljedthelegit.thespleefminigame;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Server;

/**
 * Runs the plug-in on the stand-in server, as the README's start command does, with console lines.
 */
public abstract class ServerRun {

	// Al (an admin) and Bo; the arena Main: a floor of snow at y 60 from 0 0 to 4 4, lobbies at 2 70 2,
	// the spawn at 2 61 2, lose level 58, and its join sign at 10 64 10
	static final String[] ARENA = { "join Al", "op Al", "join Bo", "fill 0 60 0 4 60 4 SNOW_BLOCK",
			"Al select 4 60 4 0 60 0", "Al /tsm create Main", "Al tp 2 70 2", "Al /tsm setwarp Main mainlobby",
			"Al /tsm setwarp Main lobby", "Al tp 2 61 2", "Al /tsm setwarp Main spawn", "Al tp 2 58 2",
			"Al /tsm setloselevel Main", "Al sign 10 64 10 2 [tsm]|join|Main" };

	// Both join; the round starts 11 seconds later and breaking is allowed 5 seconds after that
	static final String[] JOINED = { "Al click 10 64 10", "Bo click 10 64 10" };
	static final String[] BREAKING = { "wait 16", "Al hold 1", "Bo hold 1" };

	// A step between console lines
	interface Step {
		void run() throws IOException;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Runs the server on the same folder each time with these console lines, arrays of them and steps;
	// returns what it printed
	String run(Object... steps) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (Object step : steps)
			all.addAll(step instanceof String[] ? Arrays.asList((String[]) step) : Arrays.asList(step));
		Iterator<Object> next = all.iterator();
		BufferedReader console = new BufferedReader(new StringReader("")) {
			@Override
			public String readLine() throws IOException {
				while (next.hasNext()) {
					Object step = next.next();
					if (step instanceof String)
						return (String) step;
					((Step) step).run();
				}
				return null;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.run(folder.getRoot(), console);
		} finally {
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	File file(String name) {
		return new File(folder.getRoot(), "plugins/TheSpleefMinigame/" + name);
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8");
	}

	Step write(String name, String text) {
		return () -> {
			file(name).getParentFile().mkdirs();
			Files.write(file(name).toPath(), text.getBytes("UTF-8"));
		};
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
