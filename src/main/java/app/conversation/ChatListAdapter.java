package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkSummary;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.util.StringUtil;

import app.emoticon2.ChatMessage;
import app.listener.UserDataListener;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.talk.ui.ProfileImageUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one chat row per TalkSummary. Each row has single or group avatars, user names, a
 * last-message preview and an unread marker.
 */
public class ChatListAdapter extends BaseAdapter {

    public ChatListAdapter(Activity activity, ArrayList<TalkSummary> arraylist, UserDataListener userdatalistener) {
        fieldDelimiter = "[|]\\@[|]\\@[|]";
        emoticonMap = new LinkedHashMap();
        logTag = "TalkChatListAdapter";
        context = activity;
        items = arraylist;
        listener = userdatalistener;
        clickEnabled = true;
        // emoticonManager is an instance field and is still null here, so it is always fetched.
        if (emoticonManager == null) {
            emoticonManager = EmoticonManager.getInstance(activity);
        }
        // Later putAll calls overwrite earlier values for the same key. Only the keys are used, to
        // recognise bracketed emoticon names in previews.
        emoticonMap.putAll(emoticonManager.buildEmoticonMap("BASIC"));
        emoticonMap.putAll(emoticonManager.buildEmoticonMap("CAKECON"));
        emoticonMap.putAll(emoticonManager.buildEmoticonMap("MOTIONCON"));
    }

    /**
     * Static accessors used by ChatItemClickListener. The click flag is shared across all rows of
     * this adapter.
     */
    static boolean isClickEnabled(ChatListAdapter chatlistadapter) {
        return chatlistadapter.clickEnabled;
    }

    static UserDataListener getListener(ChatListAdapter chatlistadapter) {
        return chatlistadapter.listener;
    }

    static ArrayList getItems(ChatListAdapter chatlistadapter) {
        return chatlistadapter.items;
    }

    static void setClickEnabled(ChatListAdapter chatlistadapter, boolean flag) {
        chatlistadapter.clickEnabled = flag;
    }

    public TalkSummary getItem(int i) {
        return items.get(i);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * A new row is inflated on every call and the passed view is never reused. Every visibility
     * therefore starts from the layout's defaults.
     */
    public View getView(
            final int position, View view, ViewGroup parent) {

        ChatItemViewHolder chatitemviewholder = new ChatItemViewHolder();
        view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutRes.com_talk_chat_list_item, null);
        ChatItemViewHolder.setProfileLayout(chatitemviewholder, (RelativeLayout) view.findViewById(ViewIds.one_profile_layout));
        ChatItemViewHolder.setProfileImage(chatitemviewholder, (ImageView) view.findViewById(ViewIds.one_profile_image));
        ChatItemViewHolder.setProfileText(chatitemviewholder, (TextView) view.findViewById(ViewIds.one_profile_txt));
        ChatItemViewHolder.setGroupLayout(chatitemviewholder, (RelativeLayout) view.findViewById(ViewIds.group_profile_layout));
        ChatItemViewHolder.setGroupFirstImage(chatitemviewholder, (ImageView) view.findViewById(ViewIds.group_profile_first_image));
        ChatItemViewHolder.setGroupSecondImage(chatitemviewholder, (ImageView) view.findViewById(ViewIds.group_profile_second_image));
        ChatItemViewHolder.setUserText(chatitemviewholder, (TextView) view.findViewById(ViewIds.user_txt));
        ChatItemViewHolder.setUserCounterText(chatitemviewholder, (TextView) view.findViewById(ViewIds.user_counter_txt));
        ChatItemViewHolder.setMessageText(chatitemviewholder, (TextView) view.findViewById(ViewIds.message_txt));
        ChatItemViewHolder.setNewIcon(chatitemviewholder, (ImageView) view.findViewById(ViewIds.new_icon));
        view.setTag(chatitemviewholder);
        // 8 is View.GONE and 0 is View.VISIBLE. These three stay hidden unless a branch below
        // shows them.
        ChatItemViewHolder.getProfileText(chatitemviewholder).setVisibility(View.GONE);
        ChatItemViewHolder.getMessageText(chatitemviewholder).setVisibility(View.GONE);
        ChatItemViewHolder.getNewIcon(chatitemviewholder).setVisibility(View.GONE);
        TalkSummary talksummary = items.get(position);
        if (talksummary != null) {
            if (talksummary.users != null && talksummary.users.size() > 0) {
                // With two or more users, only the first two get avatars. All names are joined by
                // commas with no space, e.g. users A, blank, C give "A,<unknown label>,C".
                if (talksummary.users.size() >= 2) {
                    ChatItemViewHolder.getGroupLayout(chatitemviewholder).setVisibility(View.VISIBLE);
                    ChatItemViewHolder.getProfileLayout(chatitemviewholder).setVisibility(View.GONE);
                    ChatItemViewHolder.getUserCounterText(chatitemviewholder).setVisibility(View.VISIBLE);
                    Object obj = talksummary.users.get(0);
                    ProfileImageUtil.setProfileImage(context, ((TalkResponseUserData) (obj)), ChatItemViewHolder.getGroupFirstImage(chatitemviewholder));
                    obj = talksummary.users.get(1);
                    ProfileImageUtil.setProfileImage(context, ((TalkResponseUserData) (obj)), ChatItemViewHolder.getGroupSecondImage(chatitemviewholder));
                    obj = new StringBuilder();
                    for (int i = 0; i < talksummary.users.size(); i++) {
                        String userName = talksummary.users.get(i).name;
                        String displayName = userName;
                        if (StringUtil.isNullOrBlank(userName)) {
                            displayName = context.getString(StringRes.talk_contact_unknown);
                        }
                        if (i != 0) {
                            ((StringBuilder) (obj)).append(",");
                        }
                        ((StringBuilder) (obj)).append(displayName);
                    }

                    ChatItemViewHolder.getUserText(chatitemviewholder).setText(((CharSequence) (obj)));
                    // The counter is one more than the user list size, e.g. 3 users show 4.
                    ChatItemViewHolder.getUserCounterText(chatitemviewholder).setText(String.valueOf(talksummary.users.size() + 1));
                } else {
                    ChatItemViewHolder.getProfileLayout(chatitemviewholder).setVisibility(View.VISIBLE);
                    ChatItemViewHolder.getGroupLayout(chatitemviewholder).setVisibility(View.GONE);
                    Object user = talksummary.users.get(0);
                    String userName = ((TalkResponseUserData) (user)).name;
                    ProfileImageUtil.setProfileImage(context, ((TalkResponseUserData) (user)), ChatItemViewHolder.getProfileImage(chatitemviewholder));
                    String displayName = userName;
                    if (StringUtil.isNullOrBlank(userName)) {
                        displayName = context.getString(StringRes.talk_contact_unknown);
                    }
                    ChatItemViewHolder.getUserText(chatitemviewholder).setText(displayName);
                    // A single user still gets a counter, showing 2, when talkType is M in any
                    // letter case.
                    if ("M".equalsIgnoreCase(talksummary.talkType)) {
                        ChatItemViewHolder.getUserCounterText(chatitemviewholder).setVisibility(View.VISIBLE);
                        ChatItemViewHolder.getUserCounterText(chatitemviewholder).setText(String.valueOf(talksummary.users.size() + 1));
                    }
                }
            } else {
                // With a null or empty user list, the row shows the default avatar and the
                // unknown-contact label.
                ChatItemViewHolder.getProfileLayout(chatitemviewholder).setVisibility(View.VISIBLE);
                ChatItemViewHolder.getGroupLayout(chatitemviewholder).setVisibility(View.GONE);
                ChatItemViewHolder.getProfileImage(chatitemviewholder).setBackgroundResource(DrawableRes.pc_zt_list_profile_1_def);
                ChatItemViewHolder.getUserText(chatitemviewholder).setText(context.getString(StringRes.talk_contact_unknown));
            }
            // Build a one-line preview of the last message, whose fields are joined by the delimiter
            if (!StringUtil.isNullOrBlank(talksummary.lastMessageType) && !StringUtil.isNullOrBlank(talksummary.lastMessage)) {
                ChatItemViewHolder.getMessageText(chatitemviewholder).setVisibility(View.VISIBLE);
                // App usage preview: field 0 is skipped. From "x|@|@|T|@|@|B|@|@|E" it shows "[T]
                // B, E", and with B blank it shows "[T] E".
                if (ChatMessage.AttachmentTypes.getCodes().contains(talksummary.lastMessageType)) {
                    // The regex matches the literal "|@|@|". String.split drops trailing empty
                    // fields, so every index is length-checked.
                    String fields[] = talksummary.lastMessage.split("[|]\\@[|]\\@[|]");
                    StringBuilder preview = new StringBuilder();
                    if (fields.length > 1 && !StringUtil.isNullOrBlank(fields[1]))
                        preview.append("[" + fields[1] + "]");
                    if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2])) {
                        if (fields.length > 1 && !StringUtil.isNullOrBlank(fields[1]))
                            preview.append(" ");
                        preview.append(fields[2]);
                    }
                    if (fields.length > 3 && !StringUtil.isNullOrBlank(fields[3])) {
                        if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2]))
                            preview.append(", ");
                        else
                            preview.append(" ");
                        preview.append(fields[3]);
                    }
                    // If no field was present, the text is left unset while the view stays
                    // visible.
                    if (preview.length() > 0)
                        ChatItemViewHolder.getMessageText(chatitemviewholder).setText(preview.toString());
                } else if ("M".equals(talksummary.lastMessageType)) {
                    // Type M preview: fields 0 and 1 are skipped, and non-blank fields 2 to 4 are
                    // joined by ", ". For example, fields X, blank, Z give "X, Z".
                    String fields[] = talksummary.lastMessage.split("[|]\\@[|]\\@[|]");
                    StringBuilder preview = new StringBuilder();
                    if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2]))
                        preview.append(fields[2]);
                    if (fields.length > 3 && !StringUtil.isNullOrBlank(fields[3])) {
                        if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2]))
                            preview.append(", ");
                        preview.append(fields[3]);
                    }
                    if (fields.length > 4 && !StringUtil.isNullOrBlank(fields[4])) {
                        if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2]) || fields.length > 3 && !StringUtil.isNullOrBlank(fields[3]))
                            preview.append(", ");
                        preview.append(fields[4]);
                    }
                    if (preview.length() > 0)
                        ChatItemViewHolder.getMessageText(chatitemviewholder).setText(preview.toString());
                } else if ("L".equals(talksummary.lastMessageType)) {
                    // Type L: field 0 is a subtype. L001 shows field 1. L002 shows field 1 with
                    // double quotes replaced by spaces, followed directly by field 2. Any other
                    // subtype leaves the text unset.
                    String fields[] = talksummary.lastMessage.split("[|]\\@[|]\\@[|]");
                    StringBuilder l001Text = new StringBuilder();
                    String subtype;
                    // A message made only of delimiters splits to an empty array, so the subtype
                    // falls back to an empty string.
                    if (fields.length > 0) {
                        subtype = fields[0];
                    } else {
                        subtype = "";
                    }
                    if ("L001".equals(subtype)) {
                        if (fields.length > 1 && !StringUtil.isNullOrBlank(fields[1]))
                            l001Text.append(fields[1]);
                        if (l001Text.length() > 0)
                            ChatItemViewHolder.getMessageText(chatitemviewholder).setText(l001Text.toString());
                    } else {
                        StringBuilder l002Text = new StringBuilder();
                        String quoteParts[] = null;
                        if ("L002".equals(subtype)) {
                            if (fields.length > 1 && !StringUtil.isNullOrBlank(fields[1])) {
                                if (!StringUtil.isNullOrBlank(fields[1]))
                                    quoteParts = fields[1].split("\"");
                                if (quoteParts != null && quoteParts.length > 0) {
                                    // Example for L002: field 1 a"b"c becomes "a b c", and with
                                    // field 2 "!" the text is "a b c!".
                                    String parts[] = quoteParts;
                                    int l = 0;
                                    for (int count = quoteParts.length; l < count; l++) {
                                        String part = parts[l];
                                        if (l > 0) {
                                            l002Text.append(" ");
                                        }
                                        l002Text.append(part);
                                    }
                                }
                            }
                            if (fields.length > 2 && !StringUtil.isNullOrBlank(fields[2]))
                                l002Text.append(fields[2]);
                            if (l002Text.length() > 0)
                                ChatItemViewHolder.getMessageText(chatitemviewholder).setText(l002Text.toString());
                        }
                    }
                } else if ("E".equals(talksummary.lastMessageType)) {
                    // Type E always shows a fixed label, the same one used below for a recognised
                    // emoticon key.
                    ChatItemViewHolder.getMessageText(chatitemviewholder).setText("\uC774\uBAA8\uD2F0\uCF58");
                } else {
                    // A bracketed emoticon key is shown as the emoticon label instead of the raw text
                    Matcher matcher = Pattern.compile("(?<=\\[)[^\\[\\]]*(?=\\])").matcher(talksummary.lastMessage);
                    // Only the first bracketed text is tested, e.g. "hi [x] [y]" checks x alone.
                    // "[]" tests the empty key. Any non-match shows the raw message.
                    boolean isEmoticonKey = false;
                    if (matcher.find())
                        if (emoticonMap.containsKey(matcher.group()))
                            isEmoticonKey = true;
                    if (isEmoticonKey)
                        ChatItemViewHolder.getMessageText(chatitemviewholder).setText("\uC774\uBAA8\uD2F0\uCF58");
                    else
                        ChatItemViewHolder.getMessageText(chatitemviewholder).setText(talksummary.lastMessage);
                }
            }
        }
        // The new icon shows when the last send time is positive and the read time is unset (<= 0)
        // or earlier. Equal times count as read.
        if (talksummary.lastSendTime > 0L) {
            int visibility;
            ImageView imageview = ChatItemViewHolder.getNewIcon(chatitemviewholder);
            if (talksummary.readTime <= 0L || talksummary.readTime < talksummary.lastSendTime)
                visibility = 0;
            else
                visibility = 8;
            imageview.setVisibility(visibility);
        } else {
            ChatItemViewHolder.getNewIcon(chatitemviewholder).setVisibility(View.GONE);
        }
        // Each bind attaches a new listener that captures this position and holder.
        view.setOnClickListener(new ChatItemClickListener(this, position, chatitemviewholder));
        return view;
    }

    private final String fieldDelimiter;
    private Context context;
    private ArrayList<TalkSummary> items;
    private UserDataListener listener;
    private EmoticonManager emoticonManager;
    private LinkedHashMap<String, Object> emoticonMap;
    /**
     * Row view references, reached through static accessors from the adapter and from
     * ChatItemClickListener.
     */
    static class ChatItemViewHolder {

        private RelativeLayout profileLayout;
        private ImageView profileImage;
        private TextView profileText;
        private RelativeLayout groupLayout;
        private ImageView groupFirstImage;
        private ImageView groupSecondImage;
        private TextView userText;
        private TextView userCounterText;
        private TextView messageText;
        private ImageView newIcon;

        private ChatItemViewHolder() {}

        static ImageView getGroupFirstImage(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.groupFirstImage;
        }

        static RelativeLayout getGroupLayout(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.groupLayout;
        }

        static ImageView getGroupSecondImage(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.groupSecondImage;
        }

        static TextView getMessageText(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.messageText;
        }

        static ImageView getNewIcon(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.newIcon;
        }

        static ImageView getProfileImage(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.profileImage;
        }

        static RelativeLayout getProfileLayout(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.profileLayout;
        }

        static TextView getProfileText(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.profileText;
        }

        static TextView getUserCounterText(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.userCounterText;
        }

        static TextView getUserText(ChatItemViewHolder chatitemviewholder) {
            return chatitemviewholder.userText;
        }

        static void setGroupFirstImage(ChatItemViewHolder chatitemviewholder, ImageView imageview) {
            chatitemviewholder.groupFirstImage = imageview;
        }

        static void setGroupLayout(ChatItemViewHolder chatitemviewholder, RelativeLayout relativelayout) {
            chatitemviewholder.groupLayout = relativelayout;
        }

        static void setGroupSecondImage(ChatItemViewHolder chatitemviewholder, ImageView imageview) {
            chatitemviewholder.groupSecondImage = imageview;
        }

        static void setMessageText(ChatItemViewHolder chatitemviewholder, TextView textview) {
            chatitemviewholder.messageText = textview;
        }

        static void setNewIcon(ChatItemViewHolder chatitemviewholder, ImageView imageview) {
            chatitemviewholder.newIcon = imageview;
        }

        static void setProfileImage(ChatItemViewHolder chatitemviewholder, ImageView imageview) {
            chatitemviewholder.profileImage = imageview;
        }

        static void setProfileLayout(ChatItemViewHolder chatitemviewholder, RelativeLayout relativelayout) {
            chatitemviewholder.profileLayout = relativelayout;
        }

        static void setProfileText(ChatItemViewHolder chatitemviewholder, TextView textview) {
            chatitemviewholder.profileText = textview;
        }

        static void setUserCounterText(ChatItemViewHolder chatitemviewholder, TextView textview) {
            chatitemviewholder.userCounterText = textview;
        }

        static void setUserText(ChatItemViewHolder chatitemviewholder, TextView textview) {
            chatitemviewholder.userText = textview;
        }
    }

    protected String logTag;
    private boolean clickEnabled;
}
