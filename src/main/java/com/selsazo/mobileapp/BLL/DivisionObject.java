package com.selsazo.mobileapp.BLL;

/**
 * A division of a league; its guid is what the table and the fixtures are looked up by.
 */
public class DivisionObject
{
	private String name;
	private String guid;

	public DivisionObject(String name, String guid)
	{
		this.name = name;
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public String getGuid() {
		return guid;
	}
}
