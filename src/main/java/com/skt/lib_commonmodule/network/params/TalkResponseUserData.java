/*
 * Chat user record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep one field order: id, userType,
 * name, nickname, image, birthDate, then checked and selected. Changing either side alone shifts
 * every later read onto the wrong field.
 */
package com.skt.lib_commonmodule.network.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TalkResponseUserData implements Parcelable
{
	@SerializedName("id")
	/** 사용자 아이디 */
	public String id;
	@SerializedName("userType")
	/** 사용자 구분 */
	public String userType;
	@SerializedName("name")
	/** 사용자 이름(display name) */
	public String name;
	@SerializedName("nickname")
	/** 사용자 별명(alias name) */
	public String nickname;
	@SerializedName("image")
	public String image;
	@SerializedName("birthDate")
	public String birthDate;
	/**
	 * checked and selected have no SerializedName and default to false; they still travel through
	 * the parcel.
	 */
	public boolean checked;
	public boolean selected;

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(userType);
		dest.writeString(name);
		dest.writeString(nickname);
		dest.writeString(image);
		dest.writeString(birthDate);
		// Each boolean goes out as one byte, 1 for true and 0 for false, matching readByte() != 0
		// when read back.
		dest.writeByte((byte) (checked ? 1 : 0));
		dest.writeByte((byte) (selected ? 1 : 0));
	}

	public TalkResponseUserData(String id, String name, String image,  String userType)
	{
		this.id = id;
		this.name = name;
		this.image = image;
		this.userType = userType;
		// nickname and birthDate stay null; setting checked to false repeats the default, and
		// selected stays false.
		this.checked = false;
	}

	/**
	 * Leaves id, userType and nickname null, and checked and selected false.
	 */
	public TalkResponseUserData(String name, String image, String birthDate)
	{
		this.name = name;
		this.image = image;
		this.birthDate = birthDate;
	}

	/**
	 * Reads in exactly the order writeToParcel writes, so both must change together.
	 */
	public TalkResponseUserData(Parcel in)
	{
		this.id = in.readString();
		this.userType = in.readString();
		this.name = in.readString();
		this.nickname = in.readString();
		this.image = in.readString();
		this.birthDate = in.readString();
		this.checked = in.readByte() != 0;
		this.selected = in.readByte() != 0;
	}

	/**
	 * createFromParcel always builds a TalkResponseUserData through the Parcel constructor, and
	 * newArray sizes arrays of that type.
	 */
	public static final Creator CREATOR = new Creator()
	{
		@Override
		public TalkResponseUserData createFromParcel(Parcel source) {return new TalkResponseUserData(source);}

		@Override
		public TalkResponseUserData[] newArray(int size) {return new TalkResponseUserData[size];}
	};

}
