/*
 * Holds one centre's data. Every field starts null and gets its value from its setter; the getters
 * return what was set, with no checks or conversion.
 */
package com.selsazo.mobileapp.BLL;

/**
 * A centre where a league plays, with its postal address.
 */
public class CentreObject
{
	private String guid;
	private String name;
	/**
	 * The address is split into three free lines plus town, county, post code and country. Each
	 * stays null until its setter runs, so code that prints an address has to cope with missing
	 * parts.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String townCity;
	private String county;
	private String postCode;
	private String country;
	private String telehone;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getTownCity() {
		return townCity;
	}

	public void setTownCity(String townCity) {
		this.townCity = townCity;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setTelehone(String telehone) {
		this.telehone = telehone;
	}
}
