package com.selsazo.mobileapp.BLL;

/**
 * A country of the league tree; its recordkey is what the regions are looked up by.
 */
public class CountryObject
{
	private String name;
	private String recordkey;

	public CountryObject(String name, String recordkey)
	{
		this.name = name;
		this.recordkey = recordkey;
	}

	public String getName() {
		return name;
	}

	public String getRecordkey() {
		return recordkey;
	}
}
