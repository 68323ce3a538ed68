/*
 * Counts wins and losses per player under "Players.<name>.Wins" and ".Losses" in the plugin's
 * userdata configuration. Each add reads the current count, stores it plus one, saves the userdata
 * file and reloads it, printing I/O errors rather than throwing them.
 */
package plugins.aljedthelegit.thespleefminigame.ratingmanager;

import java.io.IOException;

import plugins.aljedthelegit.thespleefminigame.TSMPlugin;

public class SpleefStats {

	public TSMPlugin plugin;
	
	public SpleefStats(TSMPlugin plugin){
		this.plugin = plugin;
	}
	
	public Integer getWins(String playerName){
		return this.plugin.userdataConfig.getInt("Players." + playerName + ".Wins");
	}

	public Integer getLosses(String playerName){
		return this.plugin.userdataConfig.getInt("Players." + playerName + ".Losses");
	}
	
	public void addWin(String playerName){
		plugin.userdataConfig.set("Players." + playerName + ".Wins", getWins(playerName) + 1);
		try {
			plugin.userdataConfig.save(plugin.userdataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reloading after the save makes the in-memory config hold exactly what was written.
		try {
			plugin.userdataConfig.load(plugin.userdataFile);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	public void addLoss(String playerName){
		plugin.userdataConfig.set("Players." + playerName + ".Losses", getLosses(playerName) + 1);
		try {
			plugin.userdataConfig.save(plugin.userdataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			plugin.userdataConfig.load(plugin.userdataFile);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
