/*
 * Builds a five-name leaderboard for /slb. getTop rebuilds the shared Ratings map from every key
 * under the Ratings config section, pads it with zero-rated placeholders when it is small, then
 * repeatedly takes the highest-rated name with highestRated and removes it. onCommand prints those
 * five names between divider lines and looks each rating up again through plugin.ratings. The
 * shared map is emptied and refilled on every call, so after a call it holds only the entries left
 * over from the last selection.
 */
package plugins.aljedthelegit.thespleefminigame.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import plugins.aljedthelegit.thespleefminigame.TSMPlugin;
import plugins.aljedthelegit.thespleefminigame.ratingmanager.Ratings;

public class SpleefLeaderBoardCommand implements CommandExecutor {

    public TSMPlugin plugin;

    public SpleefLeaderBoardCommand(TSMPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(cmd.getName().equalsIgnoreCase("slb")) {
            String[] top = getTop();
            List<String> list = new ArrayList<>();
            list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
            list.add("§b1st » §9" + top[0] + " §b- §9" + plugin.ratings.getRatings(top[0]) + " §brating");
            list.add("§b2nd » §9" + top[1] + " §b- §9" + plugin.ratings.getRatings(top[1]) + " §brating");
            list.add("§b3rd » §9" + top[2] + " §b- §9" + plugin.ratings.getRatings(top[2]) + " §brating");
            list.add("§b4th » §9" + top[3] + " §b- §9" + plugin.ratings.getRatings(top[3]) + " §brating");
            list.add("§b5th » §9" + top[4] + " §b- §9" + plugin.ratings.getRatings(top[4]) + " §brating");
            list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
            for(String msg : list){
                sender.sendMessage(msg);
            }
            return true;
        }

        return true;
    }

    // Returns the (last found) name holding the highest rating in the shared ratings map
    public String highestRated(Map<String, Integer> rating){

        // Ties go to whichever matching entry the map iterates last. Because each pick is removed
        // before the next search, tied names still each get their own place.
        String top = null;
        int maxValue = Collections.max(Ratings.getRatings().values());

        for(Map.Entry<String, Integer> entry : Ratings.getRatings().entrySet()){
            if(entry.getValue() == maxValue){
                top = entry.getKey();
            }
        }

        return top;
    }

    public String[] getTop(){
        // Cleared first so that entries left from the previous call, including placeholders that
        // were not picked, do not leak into this ranking.
        Ratings.getRatings().clear();
        for(String users : plugin.ratingsConfig.getConfigurationSection("Ratings").getKeys(false)){
            Ratings.getRatings().put(users, plugin.ratings.getRatings(users));
        }

        // Pad with placeholder entries so there are always enough names to fill the board
        if(Ratings.getRatings().size() < 6){
            Ratings.getRatings().put("AnonymousI", 0);
            Ratings.getRatings().put("AnonymousII", 0);
            Ratings.getRatings().put("AnonymousIII", 0);
            Ratings.getRatings().put("AnonymousIV", 0);
            Ratings.getRatings().put("AnonymousV", 0);
        }

        String name1 = highestRated(Ratings.getRatings());
        Ratings.getRatings().remove(name1);
        String name2 = highestRated(Ratings.getRatings());
        Ratings.getRatings().remove(name2);
        String name3 = highestRated(Ratings.getRatings());
        Ratings.getRatings().remove(name3);
        String name4 = highestRated(Ratings.getRatings());
        Ratings.getRatings().remove(name4);
        String name5 = highestRated(Ratings.getRatings());
        Ratings.getRatings().remove(name5);

        return new String[] {name1, name2, name3, name4, name5};
    }

}
