/*
 * A player record fixed at construction: first name, nickname and photo URL can only be read back,
 * so changing one means making a new object.
 */
package com.selsazo.mobileapp.BLL;

public class TeamPlayerObject
{
	private String firstName;
	private String nickName;
	private String photoUrl;

	public TeamPlayerObject(String firstName, String nickName, String photoUrl)
	{
		this.firstName = firstName;
		this.nickName = nickName;
		this.photoUrl = photoUrl;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
