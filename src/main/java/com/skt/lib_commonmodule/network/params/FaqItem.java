/*
 * One FAQ entry with title, image, content, date and landing codes; the Java names differ from the
 * JSON keys, so only the SerializedName values must match the server.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FaqItem implements Serializable
{
	@SerializedName("idx")
	public String mFAQId;
	@SerializedName("title")
	public String mFAQTitle;
	@SerializedName("image")
	public String mFAQImage;
	@SerializedName("content")
	public String mFAQContent;
	@SerializedName("regDate")
	public String mFAQDate;
	/**
	 * The rending fields are stored as strings and are not interpreted in this class.
	 */
	@SerializedName("rendingType")
	public String mFAQRendingType;
	@SerializedName("rendingCode")
	public String mFAQRendingCode;
    @SerializedName("rendingDetailCode")
    public String rendingDetailCode;
}
