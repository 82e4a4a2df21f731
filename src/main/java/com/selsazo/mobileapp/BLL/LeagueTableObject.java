/*
 * A mutable table row filled one setter at a time. Nothing is parsed, so numbers such as played or
 * points keep the service's text, and a field that was never set stays null.
 */
package com.selsazo.mobileapp.BLL;

/**
 * One row of a division's table, every value kept as the text the service sends.
 */
public class LeagueTableObject
{
	/**
	 * Position is text too, so comparing it as a string would put "10" before "2".
	 */
	private String position;
	private String teamName;
	private String guid;
	private String played;
	private String won;
	private String drawn;
	private String lost;
	private String goalsScored;
	private String goalsLetIn;
	/**
	 * The goal difference is taken as given, not worked out from goalsScored and goalsLetIn, and
	 * nothing here checks that they agree.
	 */
	private String diff;
	private String points;
	/**
	 * A string flag, not a boolean, stored next to photoUrl with no check between them.
	 */
	private String hasPhoto;
	private String photoUrl;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPlayed() {
		return played;
	}

	public void setPlayed(String played) {
		this.played = played;
	}

	public String getWon() {
		return won;
	}

	public void setWon(String won) {
		this.won = won;
	}

	public String getDrawn() {
		return drawn;
	}

	public void setDrawn(String drawn) {
		this.drawn = drawn;
	}

	public String getLost() {
		return lost;
	}

	public void setLost(String lost) {
		this.lost = lost;
	}

	public void setGoalsScored(String goalsScored) {
		this.goalsScored = goalsScored;
	}

	public void setGoalsLetIn(String goalsLetIn) {
		this.goalsLetIn = goalsLetIn;
	}

	public String getDiff() {
		return diff;
	}

	public void setDiff(String diff) {
		this.diff = diff;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
