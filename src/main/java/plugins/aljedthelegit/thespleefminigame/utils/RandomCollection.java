package plugins.aljedthelegit.thespleefminigame.utils;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks each result with the probability of its weight over the total weight.
 */
public class RandomCollection<E> {

	// Each result under the running total of the weights up to it
	private NavigableMap<Double, E> map = new TreeMap<Double, E>();
	private Random random = new Random();
	private double total = 0;

	public void add(double weight, E result) {
		total += weight;
		map.put(total, result);
	}

	public E next() {
		return map.higherEntry(random.nextDouble() * total).getValue();
	}
}
