/*
 * Turns message keys into German or English chat text for a player, choosing the language from
 * that player's stored account setting. The constructor fills the message table once; each lookup
 * then reads the player's language ID from the database and returns the matching translation, or
 * an empty string when the key or language is unknown.
 */
package com.calbetor.mutzii.auctionshouse;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Language {

	public final Auktion plugin;
	
	/**
	 * Builds the message table immediately, so `language` is non-null before any lookup runs.
	 */
	public Language(Auktion ref){
		this.plugin = ref;
		CreateLanguageList();
	}

	
	/**
	 * Reads every row of the accounts table and takes the language of the first row whose user
	 * name matches; with no match the English default is returned.
	 */
	public int getUserLanguageID(String PlayerName){
		
		// 1 = German, 2 = English (used when no account matches)
		int LanguageID = 2;
	
		try{
			ResultSet rs = this.plugin.getMySQL().select("accounts");
			while(rs.next()){
				// The name match is exact and case-sensitive.
				if(rs.getString("account_user").equals(PlayerName)){
				  LanguageID = rs.getInt("account_language");
				  break;
				}
			}
		} catch (SQLException e) {
			// On a database error, the ID found so far is returned, which is normally the English
			// default.
			e.printStackTrace();
		}
		return LanguageID;	
	}
	
	
	/**
	 * Replaces the whole table; entry order does not matter because lookups search by key.
	 */
	public void CreateLanguageList(){
		
			List<LanguageList> lang = new ArrayList<LanguageList>();
			
			lang.add(new LanguageList("#cmd_invalid","ungültiger Befehl.","Invalid Command."));
			lang.add(new LanguageList("#post_empty", "Dein Postfach ist leer.","Your mailbox is empty."));
			lang.add(new LanguageList("#auction_id","Die Auktions ID fehlt.","The Auction ID is missing."));
			lang.add(new LanguageList("#auction_id2","Auktions ID existiert nicht mehr.","The Auction ID no longer exists."));
			lang.add(new LanguageList("#auction_limit","Dein Auktions Limit ist erreicht.","Your auction limit is reached."));
			lang.add(new LanguageList("#register","Sie sind nicht Registriert","You are not Registered"));
			lang.add(new LanguageList("#register_pw","Bitte geben Sie ein Passwort ein.","Please enter a password."));
			lang.add(new LanguageList("#register_yes","Sie wurden Erfolgreich Registriert.","You have successfully Registered."));
			lang.add(new LanguageList("#register_ready","Sie sind bereits Registriert.","Already Registered."));
			lang.add(new LanguageList("#money_transfer_true","Geld Transfer Erfolgreich.","Money transfer successfully."));
			lang.add(new LanguageList("#money_notenough","Du besitzt nicht so viel Geld im Auktionshaus.","You do not have enough money."));
			lang.add(new LanguageList("#boseconomy_notfound","BOSEconomy nicht gefunden. Transfer abgebrochen.","BOSEconomy not found. Transfer aborted."));
			lang.add(new LanguageList("#items","Items sind angekommen. Check dein Inventar.","Items arrived. Check your inventory."));
			lang.add(new LanguageList("#items_buy","Item(s) wurden erfolgreich gekauft.","Items purchased successfully."));
			lang.add(new LanguageList("#item_price","Bitte geben Sie einen Preis ein.","Please enter a price."));
			lang.add(new LanguageList("#item_regi","Item wurde Registriert.","Item has been registered."));
			lang.add(new LanguageList("#item_hand","Bitte ein Item in die Hand nehmen zum Registrieren.","Please an item in your hand to register."));
			lang.add(new LanguageList("#item_chest","Keine Items in der Truhe. Kein Transfer.","There are items in the chest. No transfer."));

			this.language = lang;
	}
	
	/**
	 * Queries the database on every call, then scans the table linearly for the key.
	 */
	public String getLanguage(String Index, String PlayerName){
		
		int ID = getUserLanguageID(PlayerName);
		int size = this.language.size();
		String Text = "";
		
		// Any ID above 2, for example 5, becomes 2 and falls back to English.
		if(ID > 2) ID=2;
		
		for(int x=0; x < size; x++){	
			if(this.language.get(x).getIndex().equals(Index)){
				// An ID of 0 or below matches neither branch, leaving the text empty.
				if(ID==1) Text = this.language.get(x).getGerman();
				if(ID==2) Text = this.language.get(x).getEnglish();
				break;
			}
		}
		return Text;	
	}
	
	/**
	 * Each entry holds a key with its German and English text.
	 */
	protected List<LanguageList> language;
}
