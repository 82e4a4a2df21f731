/*
 * Holds one league's details, with String overloads of the boolean and int setters so values read
 * as text can be stored directly. Boolean text goes through Boolean.parseBoolean and numeric text
 * through Integer.parseInt. Cost per game and the surface field stay as the raw strings given.
 */
package com.selsazo.mobileapp.BLL;

public class LeagueObject
{
	private String 	name;
	private String 	guid;
	private boolean freeEntry;
	private boolean freeKit;
	private String 	threeGSurface;
	private String 	costPerGame;
	private int 	spacesAvailable;
	private int 	gameLength;
	private String 	photoUrl;
	private String 	centreGuid;
	private String 	breakingNews;
	private boolean newleague;

	/**
	 * Fields start at Java defaults: null strings, zero counts and false flags.
	 */
	public LeagueObject()
	{
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public boolean isFreeEntry() {
		return freeEntry;
	}

	public void setFreeEntry(boolean freeEntry) {
		this.freeEntry = freeEntry;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case; "Y", "1" and null all
	 * give false, unlike the "Y" rule used for fixture flags.
	 */
	public void setFreeEntry(String freeEntry) {
		this.freeEntry = Boolean.parseBoolean(freeEntry);
	}

	public boolean isFreeKit() {
		return freeKit;
	}

	public void setFreeKit(boolean freeKit) {
		this.freeKit = freeKit;
	}

	public void setFreeKit(String freeKit) {
		this.freeKit = Boolean.parseBoolean(freeKit);
	}

	public String getThreeGSurface() {
		return threeGSurface;
	}

	public void setThreeGSurface(String threeGSurface) {
		this.threeGSurface = threeGSurface;
	}

	public String getCostPerGame() {
		return costPerGame;
	}

	public void setCostPerGame(String costPerGame) {
		this.costPerGame = costPerGame;
	}

	public int getSpacesAvailable() {
		return spacesAvailable;
	}

	public void setSpacesAvailable(int spacesAvailable) {
		this.spacesAvailable = spacesAvailable;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so the
	 * field keeps its earlier value, which is 0 if it was never set.
	 */
	public void setSpacesAvailable(String spacesAvailable) {
		this.spacesAvailable = Integer.parseInt(spacesAvailable);
	}

	public int getGameLength() {
		return gameLength;
	}

	public void setGameLength(int gameLength) {
		this.gameLength = gameLength;
	}

	public void setGameLength(String gameLength) {
		this.gameLength = Integer.parseInt(gameLength);
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getCentreGuid() {
		return centreGuid;
	}

	public void setCentreGuid(String centreGuid) {
		this.centreGuid = centreGuid;
	}

	public String getBreakingNews() {
		return breakingNews;
	}

	public void setBreakingNews(String breakingNews) {
		this.breakingNews = breakingNews;
	}

	public boolean isNewleague() {
		return newleague;
	}

	public void setNewleague(boolean newleague) {
		this.newleague = newleague;
	}

	/**
	 * Same parsing rule as setFreeEntry: only "true", ignoring case, yields true.
	 */
	public void setNewleague(String newleague) {
		this.newleague = Boolean.parseBoolean(newleague);
	}


}
