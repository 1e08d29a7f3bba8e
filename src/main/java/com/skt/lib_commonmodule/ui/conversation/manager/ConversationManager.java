/*
 * Holds, in one shared instance, the list adapter of the open conversation and the total message
 * count set by callers, and passes rows on to that adapter. setAdapter must be called before
 * update, getLastIndex or hasMore, because they use the adapter without a null check. addItem and
 * getLoadedCount tolerate a missing adapter by logging or returning 0.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import app.conversation.ConversationAdapter;
import app.emoticon2.ChatMessage;
import app.emoticon2.ContactEntry;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.TreeMap;

public final class ConversationManager
{
	private static ConversationManager instance = null;
	private ConversationAdapter adapter = null;
	// 전체 갯수
	private int totalCount = 0;
	public enum UpdateType
	{
		UPDATE_NONE,
		UPDATE_ALL,
		UPDATE_OLDER,
		UPDATE_NEW
	}

	private ConversationManager()
	{
	}

	public static ConversationManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConversationManager();
		}

		return instance;
	}

	public void addItem(ChatMessage item)
	{
		if(adapter == null){
			ZemCrashlyticsLog.logDebug("ConversationManager", "Adapter is null object.");
			return;
		}
		adapter.addMessage(item);
	}

	public int getLoadedCount()
	{
		if(adapter != null) {
			return adapter.getUnreadCount();
		} else {
			return 0;
		}
	}

	public int getLastIndex()
	{
		// An empty adapter gives -1.
		return adapter.getCount() - 1;
	}

	public int getTotalCount()
	{
		return totalCount;
	}

	public boolean hasMore()
	{
		// Compares the adapter's getUnreadCount with the stored total; for example, 20 against 35
		// gives true.
		return adapter.getUnreadCount() < totalCount;
	}

	public void setAdapter(ConversationAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void setTotalCount(int count)
	{
		totalCount = count;
	}

	public void update(UpdateType type, ArrayList<ChatMessage> itemList, TreeMap<String, ContactEntry> entryMap)
	{
		// UPDATE_NEW appends, UPDATE_OLDER prepends and UPDATE_ALL replaces the adapter's rows;
		// UPDATE_NONE matches no branch and changes nothing.
		if (type == UpdateType.UPDATE_NEW)
		{
			adapter.appendMessages(itemList, entryMap);
		}
		else if (type == UpdateType.UPDATE_OLDER)
		{
			adapter.prependMessages(itemList, entryMap);
		}
		else if (type == UpdateType.UPDATE_ALL)
		{
			adapter.setMessages(itemList, entryMap);
		}
	}

}
