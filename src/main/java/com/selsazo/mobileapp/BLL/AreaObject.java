package com.selsazo.mobileapp.BLL;

/**
 * A region of a country; its guid is what the leagues are looked up by.
 */
public class AreaObject
{
	private String name;
	private String guid;

	public AreaObject(String name, String guid)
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
