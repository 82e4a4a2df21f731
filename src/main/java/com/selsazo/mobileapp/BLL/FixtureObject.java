/*
 * Holds one fixture's data, with setters that convert raw text as it is stored. The date is
 * reformatted for display, team names are upper-cased, goal counts are parsed as integers, and the
 * played and canceled flags are read from "Y" strings. Getters return the converted values, so
 * display code reads them as they are.
 */
package com.selsazo.mobileapp.BLL;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FixtureObject
{
	private String 	dateStamp;
	private String 	startTime;
	private String 	team1guid;
	private String 	team2guid;
	private String 	team1name;
	private String 	team2name;
	private int 	team1goals;
	private int 	team2goals;
	private boolean beenPlayed;
	private boolean canceled;
	private String 	manOfTheManMatch;

	public FixtureObject()
	{

	}

	public String getDateStamp()
	{
		return dateStamp;
	}
	/**
	 * Parses the text as yyyy-MM-dd and stores it as weekday name, month name, two-digit day and
	 * year, both formats using the default locale. If parsing fails, the error is logged and the
	 * earlier value is kept, which is null when no date was set before.
	 */
	public void setDateStamp(String dateStamp)
	{
		try{
			DateFormat oldFormat 	= new SimpleDateFormat("yyyy-MM-dd");
			DateFormat newFormat 	= new SimpleDateFormat("EEEE, MMMM dd, yyyy"); //desired display format
			Date date 				= oldFormat.parse(dateStamp);

			this.dateStamp = newFormat.format(date);
		}
		catch (ParseException e) {
			Log.e("error","date parse exception");
		}


	}

	public String getStartTime()
	{
		return startTime;
	}
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getTeam1guid()
	{
		return team1guid;
	}

	public void setTeam1guid(String team1guid)
	{
		this.team1guid = team1guid;
	}

	public String getTeam2guid()
	{
		return team2guid;
	}

	public void setTeam2guid(String team2guid)
	{
		this.team2guid = team2guid;
	}

	public String getTeam1name()
	{
		return team1name;
	}
	public void setTeam1name(String team1name)
	{
		// Upper-cases with the default locale, so getTeam1name never returns mixed case; a null
		// name throws NullPointerException.
		this.team1name = team1name.toUpperCase(Locale.getDefault());
	}

	public String getTeam2name()
	{
		return team2name;
	}

	public void setTeam2name(String team2name)
	{
		this.team2name = team2name.toUpperCase(Locale.getDefault());
	}

	public int getTeam1goals()
	{
		return team1goals;
	}

	public void setTeam1goals(int team1goals)
	{
		this.team1goals = team1goals;
	}

	/**
	 * Throws NumberFormatException when the text is not a whole number, and the old count stays in
	 * place.
	 */
	public void setTeam1goals(String team1goals)
	{
		this.team1goals = Integer.parseInt(team1goals);
	}

	public int getTeam2goals()
	{
		return team2goals;
	}
	public void setTeam2goals(int team2goals)
	{
		this.team2goals = team2goals;
	}

	public void setTeam2goals(String team2goals)
	{
		this.team2goals = Integer.parseInt(team2goals);
	}

	public boolean hasBeenPlayed() {
		return beenPlayed;
	}
	public void setBeenPlayed(boolean beenPlayed) {
		this.beenPlayed = beenPlayed;
	}

	public void setBeenPlayed(String beenPlayed) {
		// Only the exact string "Y" sets true; "y", "yes" and any other text give false.
		this.beenPlayed = false;
		if(beenPlayed.equals("Y")) this.beenPlayed = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(String canceled) {
		this.canceled = false;
		if(canceled.equals("Y")) this.canceled = true;
	}

	public String getManOfTheManMatch()
	{
		return manOfTheManMatch;
	}

	public void setManOfTheManMatch(String manOfTheManMatch)
	{
		this.manOfTheManMatch = manOfTheManMatch;
	}
}
