/*
 * Wraps one JDBC connection to a MySQL database. CheckMySQL opens the connection and creates the
 * accounts, auctions and post tables when they are absent. It must succeed before select or
 * prepare are used, since both work on the connection it sets. On failure it logs the driver's
 * message as SEVERE and returns false.
 */
package com.calbetor.mutzii.auctionshouse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class MySQL {

	/**
	 * Shared by every MySQL object, since it is static.
	 */
	private static MySQL instance;
	public final Auktion plugin;
	private final String url;
	private final String user;
	private final String pass;
	private Connection con;

	public MySQL(Auktion plugin, String server, String port, String user, String pass, String db) {
		this.plugin = plugin;
		this.url = "jdbc:mysql://" + server + ":" + port + "/" + db;
		this.user = user;
		this.pass = pass;
	}

	/** The one shared connection: the given one, when none is held yet. */
	public MySQL getInstance(MySQL mysql) {
		// Only the first call stores its argument; later calls return that same object whatever
		// they pass.
		if (instance == null) instance = mysql;
		return instance;
	}

	public boolean CheckMySQL() {
		try {
			con = DriverManager.getConnection(url, user, pass);
			Statement st = con.createStatement();
			// account_language defaults to 2, which a new account's status shows.
			st.executeUpdate("CREATE TABLE IF NOT EXISTS accounts (account_id INT AUTO_INCREMENT PRIMARY KEY, account_user VARCHAR(64), account_password VARCHAR(64), account_money INT DEFAULT 0, account_language INT DEFAULT 2)");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS auctions (auction_id INT AUTO_INCREMENT PRIMARY KEY, auction_user VARCHAR(64), auction_item INT, auction_amount INT, auction_damage INT, auction_price INT)");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS post (post_id INT AUTO_INCREMENT PRIMARY KEY, post_user VARCHAR(64), post_item INT, post_amount INT, post_damage INT)");
			return true;
		} catch (SQLException e) {
			this.plugin.getServer().getLogger().log(Level.SEVERE, "[Auktion] MySQL: " + e.getMessage());
			return false;
		}
	}

	public ResultSet select(String table) throws SQLException {
		return con.createStatement().executeQuery("SELECT * FROM " + table);
	}

	/** A statement with the values bound in order. */
	public PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		// JDBC parameters count from 1, hence i + 1.
		for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
		return ps;
	}
}
