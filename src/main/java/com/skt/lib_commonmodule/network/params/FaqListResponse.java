/*
 * FAQ page response: the faq array becomes FaqItem objects, and totalCount is kept as a string
 * apart from the list's own size.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FaqListResponse extends BaseResponse implements Serializable
{
	@SerializedName("totalCount")
	public String mTotalCount;

	@SerializedName("faq")
	public ArrayList<FaqItem> mFaqItem;

}
