/*
 * Holds a team's display details; string fields start as empty strings rather than null, so
 * getters return "" until set.
 */
package com.selsazo.mobileapp.BLL;

import java.util.Locale;

public class TeamObject
{
	private String  teamName = "";
	private boolean pointsMatchTeam = false;
	private String  teamPageUrl = "";
	private String  photoUrl = "";
	private String  description = "";

	public String getTeamName()
	{
		return teamName;
	}
	public void setTeamName(String teamName)
	{
		// Upper-cases with the default locale; unlike the other setters, a null argument throws
		// NullPointerException here instead of being stored.
		this.teamName = teamName.toUpperCase(Locale.getDefault());
	}
	public boolean isPointsMatchTeam() {
		return pointsMatchTeam;
	}
	public void setPointsMatchTeam(boolean pointsMatchTeam) {
		this.pointsMatchTeam = pointsMatchTeam;
	}
	public String getTeamPageUrl() {
		return teamPageUrl;
	}
	public void setTeamPageUrl(String teamPageUrl) {
		this.teamPageUrl = teamPageUrl;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
