/*
 * Builds upload parameter objects for the conversation whose id was given at construction, and
 * every object gets that id in talkIdx. The text, video and image builders each set a one-letter
 * type code. The raw builder instead copies its three arguments straight into type, date and
 * count.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import com.skt.lib_commonmodule.network.params.TalkMessageUpload;

import java.io.File;

public class ConversationRequestFactory
{
	private String userId = null;

	public ConversationRequestFactory(String userId)
	{
		this.userId = userId;
	}

	public TalkMessageUpload createTextParams(String message)
	{
		TalkMessageUpload params = new TalkMessageUpload();
		params.talkIdx = userId;
		params.message = message;
		// A message that starts like a formatted emoticon tag, such as "[E123,img]", is sent as
		// type E; anything else, such as "hello", is sent as T.
		if(EmoticonMatcher.isEmoticonTag(message)) {
			params.type = "E";
		} else {
			params.type = "T";
		}
		return params;
	}

	public TalkMessageUpload createVideoParams(String title, File image, int duration)
	{
		TalkMessageUpload params = new TalkMessageUpload();
		params.talkIdx = userId;
		params.message = title;
		params.image = image;
		params.playTime = String.valueOf(duration);
		params.type = "V";
		return params;
	}

	public TalkMessageUpload createImageParams(String file, File thumb, File image, String kind)
	{
		TalkMessageUpload params = new TalkMessageUpload();
		params.talkIdx = userId;
		params.message = file;
		params.thumbnail = thumb;
		params.image = image;
		params.shape = kind;
		params.type = "I";
		return params;
	}

	public TalkMessageUpload createRawParams(String talkLineIdx, String msgLineIdx, String cnt)
	{
		TalkMessageUpload params = new TalkMessageUpload();
		params.talkIdx = userId;
		params.type = talkLineIdx;
		params.date = msgLineIdx;
		params.count = cnt;
		return params;
	}

}
