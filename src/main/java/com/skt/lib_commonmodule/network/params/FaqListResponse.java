package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import json.SerializedName;

public class FaqListResponse extends BaseResponse implements Serializable
{
	@SerializedName("totalCount")
	public String mTotalCount;

	@SerializedName("faq")
	public ArrayList<FaqItem> mFaqItem;

}
