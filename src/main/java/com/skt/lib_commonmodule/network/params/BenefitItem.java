/*
 * One benefit category entry with index, title and image, all mapped as plain strings with no
 * conversion.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BenefitItem implements Serializable
{

	@SerializedName("idx")
	public String idx;
	@SerializedName("title")
	public String title;
	@SerializedName("image")
	public String image;

}
