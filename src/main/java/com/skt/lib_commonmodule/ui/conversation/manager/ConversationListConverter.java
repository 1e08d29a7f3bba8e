/*
 * Turns a server message list into chat rows for display and reads the server's total count. Each
 * row is tagged by whether its sender id matches the local user's id, ignoring case, and the
 * list's order is reversed.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import android.content.Context;

import app.emoticon2.ChatMessage;

import com.skt.lib_commonmodule.network.params.TalkMessageItem;
import com.skt.lib_commonmodule.network.params.TalkMessageList;

import java.util.ArrayList;
import java.util.Collections;

import util2.AppSettings;

public class ConversationListConverter
{
	private TalkMessageList response = null;

	public ConversationListConverter(TalkMessageList response)
	{
		this.response = response;
	}

	public ArrayList<ChatMessage> toConversationItems(Context context)
	{
		ArrayList<ChatMessage> items = new ArrayList<ChatMessage>();
		for (TalkMessageItem item : response.messageList)
		{
			// 1: own message, 2: other party's message
			items.add(new ChatMessage(AppSettings.getZemId(context).equalsIgnoreCase(item.id) ? 1 : 2, item));
		}
		// Reversal flips the response order, so [c, b, a] becomes [a, b, c].
		Collections.reverse(items);
		return items;
	}

	public int getTotalCount()
	{
		// A null count gives 0, and a non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		return response.totalCount == null ? 0 : Integer.parseInt(response.totalCount);
	}

}
