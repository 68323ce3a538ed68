/*
 * Keeps each player's rating as an integer under "Ratings.<name>" in the plugin's ratings
 * configuration, raising or lowering it by an amount drawn from intRandomizer. Every change is
 * saved to the ratings file and then read back, so the config object matches the file.
 */
package plugins.aljedthelegit.thespleefminigame.ratingmanager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import plugins.aljedthelegit.thespleefminigame.TSMPlugin;
import plugins.aljedthelegit.thespleefminigame.utils.RandomCollection;

public class Ratings {

	private TSMPlugin plugin;
	
	public RandomCollection<Integer> intRandomizer = new RandomCollection<Integer>();
	
	public Ratings(TSMPlugin plugin) {
		this.plugin = plugin;
		// Registers the values 19 down to 10, each paired with a double that rises from 0.1 to 1.0
		// as the value falls.
		intRandomizer.add(0.1D, 19);
		intRandomizer.add(0.2D, 18);
		intRandomizer.add(0.3D, 17);
		intRandomizer.add(0.4D, 16);
		intRandomizer.add(0.5D, 15);
		intRandomizer.add(0.6D, 14);
		intRandomizer.add(0.7D, 13);
		intRandomizer.add(0.8D, 12);
		intRandomizer.add(0.9D, 11);
		intRandomizer.add(1.0D, 10);
	}
	
	private static Map<String, Integer> ratings = new HashMap<>();
	
	public Integer getRatings(String name){
		return plugin.ratingsConfig.getInt("Ratings." + name);
	}
	
	public void addRating(String name){
		int rating = intRandomizer.next();
		plugin.ratingsConfig.set("Ratings." + name, getRatings(name) + rating);
		try {
			plugin.ratingsConfig.save(plugin.ratingsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			plugin.ratingsConfig.load(plugin.ratingsFile);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	public void subtractRating(String name){
		int rating = intRandomizer.next();
		// Subtracts only when the current rating covers the draw, so it never goes negative here;
		// with a rating of 12 and a draw of 15 the rating stays 12, yet the file is still saved.
		if(getRatings(name) >= rating){
			plugin.ratingsConfig.set("Ratings." + name, getRatings(name) - rating);
		}
		try {
			plugin.ratingsConfig.save(plugin.ratingsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			plugin.ratingsConfig.load(plugin.ratingsFile);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public static Map<String, Integer> getRatings() {
		return ratings;
	}
	
}
