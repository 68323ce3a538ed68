/*
 * Handles the /tsm admin command, which creates, configures and deletes arenas kept in the
 * plugin's arenas map under their exact name. After the player and tsm.admin checks, the first
 * argument picks a subcommand case-insensitively, while arena names are matched case-sensitively
 * as map keys. Each subcommand checks its argument count, then whether the arena exists, before
 * changing the Arena object in place. Warps and the lose level come from where the admin is
 * standing, and helpMessage supplies the text for /tsm help.
 */
package plugins.aljedthelegit.thespleefminigame.commands;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugins.aljedthelegit.thespleefminigame.Arena;
import plugins.aljedthelegit.thespleefminigame.TSMPlugin;
import plugins.aljedthelegit.thespleefminigame.utils.GameType;

public class TSMCommand implements CommandExecutor {

    private TSMPlugin plugin;

    public TSMCommand(TSMPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Locations are read from the sender and WorldEdit selections belong to a player, so the
        // console is refused. Returning false also makes the server print the usage text.
        if(!(sender instanceof Player)){
            sender.sendMessage("§4Error: §cYou must be a in-game player to do this.");
            return false;
        }

        Player player = (Player)sender;

        // Returning false here sends the usage text after the permission error.
        if(!player.hasPermission("tsm.admin")){
            player.sendMessage("§4Error: §cNo permission.");
            return false;
        }

        // A bare /tsm only prints the version from the plugin description and a pointer to the
        // help page.
        if(args.length == 0){
            player.sendMessage("§b§lTheSpleefMinigame - ExampleDev §9Version: " + plugin.getDescription().getVersion());
            player.sendMessage("§bType /tsm help for help!");
        }else{

            if(args[0].equalsIgnoreCase("help")){
                for(String help : helpMessage()){
                    player.sendMessage(help);
                }
                return true;
            }

            // Create needs exactly two arguments, a name not already in the map and an active
            // WorldEdit selection, checked in that order. A name containing spaces fails the
            // argument count.
            if(args[0].equalsIgnoreCase("create")) {
                if(args.length == 2) {
                    if(!plugin.arenas.containsKey(args[1])) {
                        // getSelection is called twice; this first call only checks that a
                        // selection exists.
                        if (plugin.getWorldEdit().getSelection(player) != null) {
                            Selection sel = plugin.getWorldEdit().getSelection(player);
                            // The selection's minimum and maximum corners become the arena's two
                            // bounds, so loc1 always holds the smaller coordinate on every axis.
                            Location min = sel.getMinimumPoint();
                            Location max = sel.getMaximumPoint();
                            // New arenas start as SPLEEF, which setgametype can change later.
                            Arena arena = new Arena(plugin, args[1], GameType.SPLEEF, 3);
                            arena.setLoc1(min);
                            arena.setLoc2(max);
                            // Putting the arena in the map is what makes it reachable by setwarp,
                            // setgametype, setloselevel and delete.
                            plugin.arenas.put(args[1], arena);
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» " + args[1] + " §barena created!");
                        } else {
                            player.sendMessage("§4Error: §cYou must have a WorldEdit selection!");
                        }
                    }else{
                        player.sendMessage("§4Error: §cThat arena already exists.");
                    }
                }else{
                    player.sendMessage("§4Error: §cUsage: /tsm create {arena}.");
                }
            }else if(args[0].equalsIgnoreCase("setwarp")){
                if(args.length == 3) {
                    if(plugin.arenas.containsKey(args[1])){
                        Arena arena = plugin.arenas.get(args[1]);
                        // Each warp is the admin's current location, including the direction they
                        // face, so the admin should stand where players are meant to appear before
                        // running it.
                        if(args[2].equalsIgnoreCase("mainlobby")){
                            arena.setMainLobby(player.getLocation());
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bMain Lobby Warp for §f" + args[1] + " §bset!");
                        }else if(args[2].equalsIgnoreCase("lobby")){
                            arena.setLobby(player.getLocation());
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bLobby Warp for §f" + args[1] + " §bset!");
                        }else if(args[2].equalsIgnoreCase("spawn")){
                            arena.setSpawn(player.getLocation());
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bSpawn Warp for §f" + args[1] + " §bset!");
                        }else{
                            player.sendMessage("§4Error: §cInvalid warp.");
                        }
                    }else{
                        player.sendMessage("§4Error: §cThat arena doesn't exist.");
                    }
                }else{
                    player.sendMessage("§4Error: §cUsage: /tsm setwarp {arena} {warp}.");
                }
            }else if(args[0].equalsIgnoreCase("setgametype")) {
                if (args.length == 3) {
                    if (plugin.arenas.containsKey(args[1])) {
                        Arena arena = plugin.arenas.get(args[1]);
                        // Game type names are matched case-insensitively and map one to one to
                        // GameType constants. Any other name leaves the arena unchanged.
                        if(args[2].equalsIgnoreCase("spleef")){
                            arena.setGameType(GameType.SPLEEF);
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bGame Type for §f" + args[1] + " §bis now §fSPLEEF§b!");
                        }else if(args[2].equalsIgnoreCase("bowspleef")){
                            arena.setGameType(GameType.BOWSPLEEF);
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bGame Type for §f" + args[1] + " §bis now §fBOW SPLEEF§b!");
                        }else if(args[2].equalsIgnoreCase("splegg")){
                            arena.setGameType(GameType.SPLEGG);
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bGame Type for §f" + args[1] + " §bis now §fSPLEGG§b!");
                        }else if(args[2].equalsIgnoreCase("pizzaspleef")){
                            arena.setGameType(GameType.PIZZA_SPLEEF);
                            player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bGame Type for §f" + args[1] + " §bis now §fPIZZA SPLEEF§b!");
                        }else{
                            player.sendMessage("§4Error: §cInvalid game type!");
                        }
                    } else {
                        player.sendMessage("§4Error: §cThat arena doesn't exist!");
                    }
                } else {
                    player.sendMessage("§4Error: §cUsage: /tsm setgametype {arena} {gametype}.");
                }
            }else if(args[0].equalsIgnoreCase("delete")){
                if(args.length == 2){
                    if(plugin.arenas.containsKey(args[1])){
                        // The arena leaves the in-memory map first. plugin.deleteArena() takes no
                        // argument, so the name is handed over through the plugin.deleteArena
                        // field, which must be assigned before the call.
                        plugin.arenas.remove(args[1]);
                        plugin.deleteArena = args[1];
                        plugin.deleteArena();
                        player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bThe arena §f" + args[1] + " §bhas been deleted!");
                    }else{
                        player.sendMessage("§4Error: §cThat arena does not exist.");
                    }
                }else{
                    player.sendMessage("§4Error: §cUsage: /tsm delete {arena}.");
                }
            }else if(args[0].equalsIgnoreCase("reload")){
                // Only settingsConfig is reloaded from settingsFile, and arenas are left as they
                // are. On failure the stack trace goes to the server log and the admin gets an
                // error message.
                try {
                    plugin.settingsConfig.load(plugin.settingsFile);
                    player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bSuccessfully reloaded the settings.properties.");
                }catch(Exception e){
                    e.printStackTrace();
                    player.sendMessage("§4Error: §cCould not reload the settings.properties.");
                }
            }else if(args[0].equalsIgnoreCase("setloselevel")){
                if(args.length == 2){
                    if(plugin.arenas.containsKey(args[1])){
                        Arena arena = plugin.arenas.get(args[1]);
                        // The lose level is the block Y of the admin's feet; for example, standing
                        // at y 63.8 stores 63.
                        arena.setLoseLevel(player.getLocation().getBlockY());
                        player.sendMessage("§f§k||§bTheSpleefMinigame§f§l|| §f» §bYou successfully set the lose level!");
                    }else{
                        player.sendMessage("§4Error: §cThat arena doesn't exist.");
                    }
                }else{
                    player.sendMessage("§4Error: §cUsage: /tsm setloselevel {arena}.");
                }
            }else{
                // Unknown subcommands still return true, so only this custom error is shown and
                // not the usage text.
                player.sendMessage("§4Error: §cInvalid sub-command; Type '/tsm help' for help!");
            }
        }

        // Every subcommand path except help, which returns early, reaches this line, so Bukkit
        // never prints usage for argument errors.
        return true;
    }

    /**
     * Builds a fresh list on each call. The capitalised names are only for display, since
     * subcommands match case-insensitively.
     */
    private List<String> helpMessage(){
        List<String> list = new ArrayList<>();
        list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
        list.add("§b/TSM Help §9- Returns this help page;");
        list.add("§b/TSM Create {ARENA} §9- Create arena by name (MUST HAVE WORLDEDIT SELECTION);");
        list.add("§b/TSM SetWarp {ARENA} {MainLobby|Lobby|Spawn} §9- Set warp for arena;");
        list.add("§b/TSM SetLoseLevel {ARENA} §9- Sets the lost level of an arena;");
        list.add("§b/TSM SetGameType {ARENA} {Spleef|BowSpleef|Splegg|PizzaSpleef} §9- Set arena game type;");
        list.add("§b/TSM Delete {ARENA} §9- Delete an arena off the face of this planet (CANNOT BE UNDONE);");
        list.add("§7Oo§m-----------------------§7oOo§m-----------------------§7oO");
        return list;
    }

}
