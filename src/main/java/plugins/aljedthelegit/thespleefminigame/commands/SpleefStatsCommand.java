/*
 * Shows a player's rating, wins and losses for /spleefstats, either for the sender or for an
 * online player named in the first argument, and always sends the lines to the sender.
 */
package plugins.aljedthelegit.thespleefminigame.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugins.aljedthelegit.thespleefminigame.TSMPlugin;

public class SpleefStatsCommand implements CommandExecutor {

    private TSMPlugin plugin;

    public SpleefStatsCommand(TSMPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("spleefstats")) {
            // Console senders get false, which lets the server print the command's usage text.
            if(!(sender instanceof Player)){
                return false;
            }

            Player player = (Player)sender;

            // With no argument, the sender's own name is used for every lookup.
            if(args.length < 1) {
                List<String> list = new ArrayList<>();
                list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
                list.add("§bPlayer: §9" + player.getName());
                list.add("§bRating: §9" + plugin.ratings.getRatings(player.getName()));
                list.add("§bWins: §9" + plugin.spleefStats.getWins(player.getName()));
                list.add("§bLosses: §9" + plugin.spleefStats.getLosses(player.getName()));
                list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
                for (String msg : list) {
                    player.sendMessage(msg);
                }
                return true;
            }

            // Bukkit.getPlayer only finds online players, so the stats of offline players cannot
            // be viewed here even though the lookups below are keyed by name.
            Player p = Bukkit.getPlayer(args[0]);

            if(p == null){
                player.sendMessage("§4Error: §cThat player is not online!");
                return true;
            }

            List<String> list = new ArrayList<>();
            list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
            list.add("§bPlayer: §9" + p.getName());
            list.add("§bRating: §9" + plugin.ratings.getRatings(p.getName()));
            list.add("§bWins: §9" + plugin.spleefStats.getWins(p.getName()));
            list.add("§bLosses: §9" + plugin.spleefStats.getLosses(p.getName()));
            list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
            for(String msg : list){
                player.sendMessage(msg);
            }
        }

        // Every path after the console check returns true, including the offline-player error, so
        // the usage text is not shown for them.
        return true;
    }
}
