/*
 * Looks up the plugin named "BOSEconomy" through the server's plugin manager when init runs and
 * keeps it as a typed reference. CheckBOSEconomy reports whether that lookup found it, and the
 * field stays null before init and when the plugin is absent.
 */
package com.calbetor.mutzii.auctionshouse;

import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class Economy {

	public final Auktion plugin;
	protected cosine.boseconomy.BOSEconomy BOSEconomy = null;
	
	public Economy(Auktion plugin)
	{
		this.plugin = plugin;
	}
	
	public void init()
	{
			Plugin eco = this.plugin.getServer().getPluginManager().getPlugin("BOSEconomy");
			if (eco != null)
			{
				this.BOSEconomy = (cosine.boseconomy.BOSEconomy) eco;
				this.plugin.getServer().getLogger().log(Level.INFO, "[Auktion] BOSEconomy [Detected]");
			}
			else
			{
				this.BOSEconomy = null;
			}
	}
	
	public boolean CheckBOSEconomy(){
	if(this.BOSEconomy != null) {
		 return true;
	}
	 return false;
	}
	
	public cosine.boseconomy.BOSEconomy getBOSEconomy(){
		 return this.BOSEconomy;
		}
}
