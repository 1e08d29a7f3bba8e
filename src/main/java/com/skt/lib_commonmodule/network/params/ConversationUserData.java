/*
 * Conversation participant that adds a register type and register and read times, as longs, to
 * TalkResponseUserData.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class ConversationUserData extends TalkResponseUserData
{
	@SerializedName("registerType")
	/** 등록 구분 */
	public String registerType;
	@SerializedName("regDate")
	/** 등록 일시 */
	public long regDate;
	@SerializedName("readDate")
	/** 읽은 일시 */
	public long readDate;

	/**
	 * Passes nulls to the four-argument parent constructor, leaving id, name, image and userType
	 * null until they are filled from JSON.
	 */
	protected ConversationUserData() {
		super(null, null, null, null);
	}
}
