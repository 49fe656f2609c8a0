/*
 * Main class of a Bukkit auction plugin. On enable it reads MySQL connection settings from
 * config.yml in the plugin's data folder and builds the MySQL helper. Only if that helper's check
 * passes does it create the Message, House, Language and Economy helpers; otherwise it disables
 * itself. The /ah command is dispatched on its first argument to House methods, and replies go out
 * through Message, with text looked up through Language for the player's name. The helpers live in
 * fields with getters and setters so that classes holding this plugin can reach one another.
 */
package com.calbetor.mutzii.auctionshouse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Auktion extends JavaPlugin {
	/**
	 * Message, House, Economy and lang stay null unless the MySQL check in onEnable succeeds, so
	 * the getters return null after a failed start.
	 */
	private Message Message;
	private MySQL MySQL;
	private House House;
	private Economy Economy;
	private Language lang;
	/**
	 * Holds the YAML configuration that loadConfig last loaded and saved.
	 */
	private FileConfiguration settings = null;

	
    public void onEnable(){
    	
        final PluginManager pm = this.getServer().getPluginManager();
        // The listener is registered first, before any helper field has been set.
        pm.registerEvents(new PlayerListener(this), this);
        HashMap<String, String> map = loadConfig();
        // The map key "name" carries the database user, as loadConfig fills it.
        setMySQL(new MySQL(this, map.get("server"), map.get("port"), map.get("name"), map.get("pass"), map.get("db")));
        // The field is replaced by whatever getInstance returns for the object just built.
        setMySQL(getMySQL().getInstance(getMySQL()));
        // The other helpers are created only when the database check passes, and Economy.init has
        // to run after construction to find the economy plugin.
        if(getMySQL().CheckMySQL())
    	{
        setMessage(new Message(this));
        setHouse(new House(this));
        setLang(new Language(this));
        setEconomy(new Economy(this));
        getEconomy().init();
    	} 
    	else
    	{
    	this.getServer().getPluginManager().disablePlugin(this);
    	}
    }
    
    /**
     * Creates the folder and an empty file if they are absent, then loads the YAML. It reads five
     * keys with fallback defaults, writes them back and saves, so a fresh file ends up holding
     * every key. Load and save errors are printed and the method goes on, so an unreadable file
     * yields the defaults.
     */
    public HashMap<String, String> loadConfig(){
		File cfgDir = getDataFolder();
		File cfgFile = new  File(getDataFolder(), "config.yml");
		if(!cfgDir.exists()) cfgDir.mkdirs();
		// If creation fails, the exception is dropped; the later load then fails, and its
		// exception is printed.
		if(!cfgFile.exists()) try { cfgFile.createNewFile(); } catch (IOException e) {}
		settings = new YamlConfiguration();
		try { settings.load(cfgFile); } catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
		catch (InvalidConfigurationException e) { e.printStackTrace(); }
		String dbServer = settings.getString("MySQLServer", "localhost");
		String dbUser = settings.getString("MySQLUser", "root");
		String dbPort = settings.getString("MySQLPort", "3306");
		String dbPass = settings.getString("MySQLPass", "dein password");
		String dbData = settings.getString("MySQLDB", "deine Datenbank");
		// Writing each value back leaves existing keys unchanged and fills missing ones with the
		// defaults read above.
		settings.set("MySQLServer", dbServer);
		settings.set("MySQLUser", dbUser);
		settings.set("MySQLPort", dbPort);
		settings.set("MySQLPass", dbPass);
		settings.set("MySQLDB", dbData);
		try { settings.save(cfgFile); } catch (IOException e) { e.printStackTrace(); }
		// Keys here are the short names that onEnable reads; "name" holds the user.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("server", dbServer);
		map.put("port", dbPort);
		map.put("name", dbUser);
		map.put("pass", dbPass);
		map.put("db", dbData);
		return map;
	}
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Only the "ah" command is handled; any other command name falls through to return true.
    	if (cmd.getName().equalsIgnoreCase("ah")) {
    		// Returning false for a non-player sender, such as the console, makes Bukkit show the
    		// command's usage.
    		if (!(sender instanceof Player)) return false;
    		Player player = (Player)sender;

    			if(args.length == 0)
        		{
    				// The last PrivBoxColor argument is 1 for help lines here and 4 for every
    				// reply below.
    				getMessage().PrivBoxColor("[Auktion] &0 Commands:", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah status", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah info [auktionsid]", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah transfer withdraw [amount]", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah transfer deposit  [amount]",player,1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah post",player,1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah register [password]", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah buy [auktionsid]", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah sell [itemprice]", player, 1);
    				getMessage().PrivBoxColor("[Auktion] &0 /ah set language [id]", player, 1);
        		}
        		
    			// Each subcommand is a separate if rather than else-if, but the words differ, so
    			// at most one branch runs. An unknown first word gets no reply.
    			if(args.length >= 1) {
    				if(args[0].equalsIgnoreCase("set"))
    		        {
                        // set, status, info, transfer and post all require an account found by
                        // AccountSearch; otherwise the player gets the "#register" text. register,
                        // buy and sell skip that check here.
                        if(getHouse().AccountSearch(player.getName())) {
                        	// "/ah set language de" gives args ["set","language","de"], stores
                        	// "de" for the player and shows status. Fewer arguments, or a second
                        	// word other than language, produce no reply.
                        	if(args.length >= 3){
                        		if(args[1].equalsIgnoreCase("language")) {
                        			getHouse().setPlayerLanguage(player.getName(), args[2]);
                        			getHouse().ShowStatus(player);
                        		}
                        	   }
                    	}
                        else
                    	{
        					String Text = getLang().getLanguage("#register", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("status"))
    		        {
                        if(getHouse().AccountSearch(player.getName())) {
                        	getHouse().ShowStatus(player);
                    	}
                        else
                    	{
        					String Text = getLang().getLanguage("#register", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("info"))
    		        {
                        if(getHouse().AccountSearch(player.getName())) {
                        	// Without an auction id, info does nothing and sends no message.
                        	if(args.length >= 2){
                        		getHouse().ShowItemInfo(player, args[1]);
                        	   }
                    	}
                        else
                    	{
        					String Text = getLang().getLanguage("#register", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("transfer"))
    		        {
                        if(getHouse().AccountSearch(player.getName())) {
                        	// With fewer than three arguments the player gets "#cmd_invalid". A
                        	// verb other than withdraw or deposit gets no reply. The amount is
                        	// passed on as the raw string.
                        	if(args.length >= 3){
                        		if(args[1].equalsIgnoreCase("withdraw")) {
                        			getHouse().TransferWithDraw(player, args[2]);
                        		}
                        		if(args[1].equalsIgnoreCase("deposit")) {
                        			getHouse().TransferDeposit(player, args[2]);
                        		}
                        	}
                        	else
                        	{
            					String Text = getLang().getLanguage("#cmd_invalid", player.getName());
        						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                        	}
                    	}
                        else
                    	{
        					String Text = getLang().getLanguage("#register", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("post"))
    		        {
                        if(getHouse().AccountSearch(player.getName())) {
                        	// A true result from Postfach leads to ClearPostfach; false gives the
                        	// "#post_empty" text.
                        	if(getHouse().Postfach(player)){
                        		getHouse().ClearPostfach(player);
                        	}
                        	else
                        	{
            					String Text = getLang().getLanguage("#post_empty", player.getName());
        						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                        	}
                    	}
                        else {
        					String Text = getLang().getLanguage("#register", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text, player, 4);
                        }
    		        }
    				if(args[0].equalsIgnoreCase("register"))
    		        {
    					if(args.length >= 2){
    						// The password is passed on as typed; without one the player gets the
    						// "#register_pw" text.
    						getHouse().Register(player ,args[1]);
                        	}
                    	else
                    	{
        					String Text = getLang().getLanguage("#register_pw", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("buy"))
    		        {
    					if(args.length >= 2){
    						// The auction id goes to ItemKaufen unparsed.
    						getHouse().ItemKaufen(player ,args[1]);
                        	}
                    	else
                    	{
        					String Text = getLang().getLanguage("#auction_id", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    				if(args[0].equalsIgnoreCase("sell"))
    		        {
    					if(args.length >= 2){
    						// The price goes to ItemVerkaufen unparsed.
    						getHouse().ItemVerkaufen(player ,args[1]);
                        	}
                    	else
                    	{
        					String Text = getLang().getLanguage("#item_price", player.getName());
    						getMessage().PrivBoxColor("[Auktion] &0 " + Text + " ", player, 4);
                    	}
    		        }
    			}
    	}
		// Every player call to /ah returns true, so Bukkit never prints usage for a malformed
		// subcommand.
		return true;
    }
    
    public void onDisable(){
    	// Logged at SEVERE level on every disable, including a normal shutdown.
    	this.getServer().getLogger().log(Level.SEVERE, "[Auktion] Plugin Disabled." );
    }
    
    
	public Message getMessage() {
		return Message;
	}
	public void setMessage(Message message) {
		Message = message;
	}


	public MySQL getMySQL() {
		return MySQL;
	}


	public void setMySQL(MySQL mySQL) {
		MySQL = mySQL;
	}


	public House getHouse() {
		return House;
	}


	public void setHouse(House house) {
		House = house;
	}


	public Economy getEconomy() {
		return Economy;
	}


	public void setEconomy(Economy economy) {
		Economy = economy;
	}


	public Language getLang() {
		return lang;
	}


	public void setLang(Language lang) {
		this.lang = lang;
	}
}
