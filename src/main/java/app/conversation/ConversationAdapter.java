package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import api.ImageLoader;
import app.emoticon2.ChatMessage;
import app.emoticon2.ContactEntry;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import app.listener.ItemClickListener;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.talk.ui.ConversationBaseActivity;
import app.talk.ui.ProfileImageUtil;
import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ConversationUserData;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.push.LandingPageBase;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonMatcher;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.lib_commonmodule.util.AudioFileUtils;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

public class ConversationAdapter extends BaseAdapter {

    public static final String LOG_TAG = "g";

    private final String ATTACHMENT_DELIMITER = "[|]\\@[|]\\@[|]";

    private ArrayList<app.emoticon2.ChatMessage> messages = new ArrayList<>();
    private Context context;
    private boolean isGroupChat;
    private String myUserId;
    private String contactName;
    private LayoutInflater inflater = null;
    private ItemClickListener listener;
    private EmoticonManager emoticonManager;
    private TreeMap<String, ContactEntry> userInfoMap = new TreeMap<>();
    private int pendingPosition = -1;

    private static class ViewHolder {
        private RelativeLayout bubbleLayout;
        private ImageView profileImage;
        private TextView userName;
        private GifImageView motionEmoticon;
        private TextView text;
        private TextView subText;
        private LinearLayout commentLayout;
        private TextView commentText;
        private ImageView attachPic;
        private LinearLayout dateReadLayout;
        private TextView date;
        private View imageLayout;
        private ImageView landscapeImage;
        private ImageView portraitImage;
        private ImageView squareImage;
        private RelativeLayout voiceLayout;
        private ProgressBar voiceProgress;
        private ImageView voiceButton;
        private TextView voiceTime;
        private ConstraintLayout voicePopupLavout;
        private TextView readCount;

        // Caches child views in a SparseArray stored as the parent's tag
        private static <T extends View> T lookupChildView(View v, int childViewId) {
            SparseArray<View> childrenMap = (SparseArray<View>) v.getTag();
            if (childrenMap == null) {
                childrenMap = new SparseArray<>();
                v.setTag(childrenMap);
            }

            T childView = (T) childrenMap.get(childViewId);
            if (childView == null) {
                childView = (T) v.findViewById(childViewId);
                childrenMap.put(childViewId, childView);
            }
            return childView;
        }
    }

    public ConversationAdapter(Context context, boolean isGroupChat, String myUserId, EmoticonManager emoticonManager, String contactName) {
        this.context = context;
        this.isGroupChat = isGroupChat;
        this.myUserId = myUserId;
        this.contactName = contactName;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.emoticonManager = emoticonManager;
    }

    private void openLandingPage(String landingPageKey) {
        if (StringUtil.isNullOrBlank(landingPageKey)) {
            return;
        }

        if (contactName == null || contactName.equals(getActivity().getString(StringRes.talk_contact_unknown))) {
            return;
        }

        if (isGroupChat) {
            ChildProfile child = ChildListInfo.getChildInfo(context, ((ConversationBaseActivity)getActivity()).getMemberId());
            if (child != null) {
                PrefManager.getInstance(context).setCurrentChildInfo(child);
                CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");
            }
        }

        Class gotoClass = LandingPageBase.getBaseLandingPage(landingPageKey);
        Intent enterClassIntent = new Intent();
        enterClassIntent.setClass(context, gotoClass);
        context.startActivity(enterClassIntent);

    }

    private KidzResponseCallback<Object> createDownloadCallback(final int position) {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzError(String errorText, Object errorImageFile) {
                if (errorText.equals("(Not Found)") && !TextUtils.isEmpty(getItem(position).getData()) &&
                        "C001".equals(getItem(position).getData().split(",")[0].replace("[", ""))) {
                    getItem(position).setLocalPath("CUSTOM_DELETE_IMAGE");
                    notifyDataSetChanged();
                } else {
                    getItem(position).setLocalPath(null);
                }
            }

            @Override
            public void onKidzResponse(Object response) {
                getItem(position).setLocalPath(((File) response).getAbsolutePath());
                notifyDataSetChanged();

            }
        };
    }

    private int getMessageSide(int position) {
        return messages.get(position).getSide();
    }

    private int getBubbleBackground(boolean isMessageFromMe) {
        return isMessageFromMe ? DrawableRes.com_talk_conversation_item_me_bg : DrawableRes.com_talk_conversation_item_you_bg;
    }

    private app.emoticon2.ChatMessage createDateSeparator(String timestamp) {
        app.emoticon2.ChatMessage dateSeparator = new app.emoticon2.ChatMessage(true);
        dateSeparator.setDisplayDate(DateUtil.formatDate(timestamp, "yyyy년 MM월 dd일(E)"));
        return dateSeparator;
    }

    private void onAttachmentClick(String url, View v) {
        if (listener != null) {
            listener.onItemAction(url, 2);

        }
    }

    private void onMessageItemClick(app.emoticon2.ChatMessage item, View v) {
        if (listener != null) {
            listener.onItemSelected(item.getMessageId());
        }
    }

    private boolean onMessageItemLongClick(final ConversationAdapter.ViewHolder vh, final int position, app.emoticon2.ChatMessage item, View v) {
        if (listener != null) {
            listener.onItemClick(vh.voicePopupLavout, position, item.getMessageId());
        }
        return true;
    }


    private ArrayList<app.emoticon2.ChatMessage> buildItemsWithDates(ArrayList<app.emoticon2.ChatMessage> messagesOnPage, boolean prepend) {
        String lastDate = null;
        String currentDate = null;

        ArrayList<app.emoticon2.ChatMessage> itemsWithDateSeparators = new ArrayList<>();
        if (prepend) {
            if (messages.size() > 0) {
                messages.remove(0);
            }
            for (int i = 0; i < messagesOnPage.size(); i++) {
                app.emoticon2.ChatMessage message = messagesOnPage.get(i);
                if (StringUtil.isNullOrBlank(lastDate)) {
                    lastDate = message.getTimestamp();
                    itemsWithDateSeparators.add(createDateSeparator(lastDate));
                } else {
                    currentDate = message.getTimestamp();
                    if (DateUtil.daysBetween(DateUtil.formatDate(lastDate, "yyyyMMdd"), DateUtil.formatDate(currentDate, "yyyyMMdd")) != 0) {
                        lastDate = message.getTimestamp();
                        itemsWithDateSeparators.add(createDateSeparator(lastDate));
                    }
                }
                itemsWithDateSeparators.add(message);
            }
        } else {
            if (getCount() > 0) {
                currentDate = DateUtil.formatDate(getItem(getCount() - 1).getTimestamp(), "yyyyMMdd");
                lastDate = DateUtil.formatDate(messagesOnPage.get(messagesOnPage.size() - 1).getTimestamp(), "yyyyMMdd");
                if (DateUtil.daysBetween(lastDate, currentDate) != 0) {
                    itemsWithDateSeparators.add(createDateSeparator(lastDate));
                }
            }
            itemsWithDateSeparators.addAll(messagesOnPage);
        }
        return itemsWithDateSeparators;
    }

    public void addUserInfo(TreeMap<String, ContactEntry> newUserdata) {
        userInfoMap.putAll(newUserdata);
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setMessages(ArrayList<app.emoticon2.ChatMessage> messagesOnPage, TreeMap<String, ContactEntry> newUserdata) {

        if (messagesOnPage.isEmpty()) {
            return;
        }

        if (!this.messages.isEmpty()) {
            this.messages.clear();
        }

        this.messages.addAll(messagesOnPage);

        updateUnreadCounts(newUserdata);
    }

    public void appendMessages(ArrayList<app.emoticon2.ChatMessage> messagesOnPage, TreeMap<String, ContactEntry> newUserdata) {
        if (messagesOnPage.size() == 0) {
            return;
        }

        ArrayList<app.emoticon2.ChatMessage> messagesToAdd = new ArrayList<>();
        String latestMessageTime = getLastMessageTime();
        for (int i = 0; i < messagesOnPage.size(); i++) {
            long diff = DateUtil.millisBetween(latestMessageTime, messagesOnPage.get(i).getTimestamp());
            if (diff > 0) {
                messagesToAdd.add(messagesOnPage.get(i));
            }
        }

        if (messagesToAdd.size() == 0) {
            return;
        }

        if (getCount() > 0) {
            this.messages.addAll(buildItemsWithDates(messagesToAdd, false));
        } else {
            this.messages.addAll(buildItemsWithDates(messagesToAdd, true));
        }

        updateUnreadCounts(newUserdata);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        app.emoticon2.ChatMessage item = messages.get(position);

        View view = null;
        ViewHolder vh = new ViewHolder();
        if (item.isDateSeparator() || "A".equals(item.getType())) {
            view = inflater.inflate(LayoutRes.com_talk_conversation_seperator, parent, false);
            vh.date = ViewHolder.lookupChildView(view, ViewIds.conversation_seperator_text);
        } else {
            if (getMessageSide(position) == 1) {
                view = inflater.inflate(LayoutRes.com_talk_conversation_item_me, parent, false);
                vh.motionEmoticon = ViewHolder.lookupChildView(view, ViewIds.conversation_motion_emoticon);
                vh.bubbleLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_bubble_layout);
                vh.text = ViewHolder.lookupChildView(view, ViewIds.conversation_text);
                vh.subText = ViewHolder.lookupChildView(view, ViewIds.conversation_sub_text);
                vh.commentLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_comment_layout);
                vh.commentText = ViewHolder.lookupChildView(view, ViewIds.conversation_comment_text);
                vh.attachPic = ViewHolder.lookupChildView(view, ViewIds.attach_pic_zemppung_img);
                vh.bubbleLayout.setBackgroundResource(DrawableRes.com_talk_conversation_item_me_bg);

            } else {
                view = inflater.inflate(LayoutRes.com_talk_conversation_item_you, parent, false);
                vh.profileImage = ViewHolder.lookupChildView(view, ViewIds.profile_img);
                vh.userName = ViewHolder.lookupChildView(view, ViewIds.user_name);
                ContactEntry ui = userInfoMap.get(item.getUserId());

                if (ui != null) {
                    ProfileImageUtil.setProfileImage(context, ui.getUserData(), vh.profileImage);
                    vh.userName.setText(ui.getDisplayName());
                }
                vh.motionEmoticon = ViewHolder.lookupChildView(view, ViewIds.conversation_motion_emoticon);
                vh.bubbleLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_bubble_layout);
                vh.text = ViewHolder.lookupChildView(view, ViewIds.conversation_text);
                vh.subText = ViewHolder.lookupChildView(view, ViewIds.conversation_sub_text);
                vh.commentLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_comment_layout);
                vh.commentText = ViewHolder.lookupChildView(view, ViewIds.conversation_comment_text);
                vh.attachPic = ViewHolder.lookupChildView(view, ViewIds.attach_pic_zemppung_img);
                vh.bubbleLayout.setBackgroundResource(DrawableRes.com_talk_conversation_item_you_bg);
            }

            vh.imageLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_image_layout);
            vh.landscapeImage = ViewHolder.lookupChildView(view, ViewIds.conversation_landscape_image);
            vh.portraitImage = ViewHolder.lookupChildView(view, ViewIds.conversation_portrait_image);
            vh.squareImage = ViewHolder.lookupChildView(view, ViewIds.conversation_square_image);
            vh.voiceLayout = ViewHolder.lookupChildView(view, ViewIds.conversation_voice_layout);
            vh.voiceProgress = ViewHolder.lookupChildView(view, ViewIds.conversation_voice_progress);
            vh.voiceButton = ViewHolder.lookupChildView(view, ViewIds.conversation_voice_button);
            vh.voiceTime = ViewHolder.lookupChildView(view, ViewIds.conversation_voice_time);
            vh.voicePopupLavout = ViewHolder.lookupChildView(view, ViewIds.conversation_voice_popup_layout);
            vh.voiceLayout.setTag(null);
            vh.dateReadLayout = ViewHolder.lookupChildView(view, ViewIds.message_date_read_layout);
            vh.date = ViewHolder.lookupChildView(view, ViewIds.conversation_date);
            vh.readCount = ViewHolder.lookupChildView(view, ViewIds.conversation_read_count);

            vh.bubbleLayout.setVisibility(View.VISIBLE);
            vh.text.setVisibility(View.VISIBLE);
            vh.subText.setVisibility(View.GONE);
            vh.imageLayout.setVisibility(View.GONE);
            vh.voiceLayout.setVisibility(View.GONE);
            vh.attachPic.setVisibility(View.GONE);

        }
        view.setTag(vh);
        item.setView(view);
        messages.set(position, item);

        String itemType = item.getType();
        String dateText = item.getDateText();
        String itemData = item.getData();
        String unreadCountStr = item.getUnreadText();
        String attachState = item.getAttachState();

        int readCount = StringUtil.isNullOrBlank(unreadCountStr) ? 0 : Integer.parseInt(unreadCountStr);
        String msgId = item.getMessageId();

        //날짜 구분선
        if (item.isDateSeparator() && vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
            vh.date.setText(dateText);
            //채팅 최상단 땡땡이
        } else if ("A".equals(itemType) && vh.date != null && !StringUtil.isNullOrBlank(itemData)) {
            vh.date.setText(itemData);
            //쁑
        } else if ("I".equals(itemType)) {

            if("0".equals(attachState)) {
                vh.attachPic.setVisibility(View.VISIBLE);
                vh.text.setText(String.format(context.getString(StringRes.conversation_attach_ppung), context.getString(StringRes.conversation_attach_ppung_photo)));
                if (getMessageSide(position) == 1) {
                    vh.text.setTextColor(ContextCompat.getColor(context, ColorResources.color_zem_white_80ffffff));
                } else {
                    vh.text.setTextColor(ContextCompat.getColor(context, ColorResources.color_zem_black_80000000));
                }
            }else {
                vh.subText.setVisibility(View.VISIBLE);
                vh.imageLayout.setVisibility(View.VISIBLE);

                if (!StringUtil.isNullOrBlank(item.getShape())) {
                    if (item.getShape().equals("0")) { //가로형
                        vh.landscapeImage.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = vh.landscapeImage.getLayoutParams();  //사진 크기 조절
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        vh.landscapeImage.setLayoutParams(layoutParams);
                    } else if (item.getShape().equals("1")) { //세로형
                        vh.portraitImage.setVisibility(View.VISIBLE);
                    } else { //정방향
                        vh.squareImage.setVisibility(View.VISIBLE);
                    }
                }

                ImageLoader.getInstance(context).loadDefaultThreeViewImage(vh.landscapeImage, vh.portraitImage, vh.squareImage, item.getImageUrl(), true);

                vh.imageLayout.setOnClickListener(v -> onAttachmentClick(msgId, v));
                String[] comment = null;
                if (getMessageSide(position) == 1) {
                    comment = context.getString(StringRes.conversation_attach_send_photo).split("\n");
                } else {
                    comment = context.getString(StringRes.conversation_attach_receive_photo).split("\n");
                }

                vh.text.setText(comment[0]);
                vh.subText.setText(comment[1]);

                RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) vh.imageLayout.getLayoutParams();
                imageLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.conversation_bubble_layout);
                vh.imageLayout.setLayoutParams(imageLayoutParams);

                RelativeLayout.LayoutParams dataReadLayoutParamas = (RelativeLayout.LayoutParams) vh.dateReadLayout.getLayoutParams();
                if (getMessageSide(position) == 1) {
                    dataReadLayoutParamas.addRule(RelativeLayout.START_OF, ViewIds.conversation_image_layout);
                } else {
                    dataReadLayoutParamas.addRule(RelativeLayout.END_OF, ViewIds.conversation_image_layout);
                }

                vh.dateReadLayout.setLayoutParams(dataReadLayoutParamas);

            }

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }

        } else if ("V".equals(itemType)) {

            if("0".equals(attachState)) {
                vh.attachPic.setVisibility(View.VISIBLE);
                vh.text.setText(String.format(context.getString(StringRes.conversation_attach_ppung), context.getString(StringRes.conversation_attach_ppung_voice)));
                if (getMessageSide(position) == 1) {
                    vh.text.setTextColor(ContextCompat.getColor(context, ColorResources.color_zem_white_80ffffff));
                } else {
                    vh.text.setTextColor(ContextCompat.getColor(context, ColorResources.color_zem_black_80000000));
                }
            }else {

                vh.subText.setVisibility(View.VISIBLE);
                vh.voiceLayout.setVisibility(View.VISIBLE);

                String[] voice = null;
                if (getMessageSide(position) == 1) {
                    voice = context.getString(StringRes.conversation_attach_send_voice).split("\n");
                } else {
                    voice = context.getString(StringRes.conversation_attach_receive_voice).split("\n");
                }
                vh.text.setText(voice[0]);
                vh.subText.setText(voice[1]);
                ((LayerDrawable) vh.voiceProgress.getProgressDrawable()).getDrawable(1)
                        .setColorFilter(context.getColor(ColorResources.color_d8d1e3), PorterDuff.Mode.SRC_IN);
                vh.voiceProgress.setMax(item.getDuration());
                vh.voiceProgress.setProgress(item.getPlayPosition());

                if (item.getPlayState() == app.emoticon2.ChatMessage.PlayState.PLAYING) {
                    vh.voiceButton.setBackground(ContextCompat.getDrawable(context, DrawableRes.pc_ic_tk_voice_pause));
                } else {
                    vh.voiceButton.setBackground(ContextCompat.getDrawable(context, DrawableRes.pc_ic_tk_voice_play));
                }
                if (item.getPlayState() == app.emoticon2.ChatMessage.PlayState.NONE) {
                    vh.voiceTime.setText(AudioFileUtils.formatPlaybackTime(parseIntSafe(item.getPlayTimeText())));
                } else {
                    vh.voiceTime.setText(AudioFileUtils.formatPlaybackTime(item.getPlayPosition()));
                }

                if (position == pendingPosition) {
                    listener.onItemClick(vh.voicePopupLavout, position, item.getMessageId());
                    pendingPosition = -1;
                }

                vh.voiceLayout.setOnClickListener(v -> onMessageItemClick(item, v));
                vh.voiceLayout.setOnLongClickListener(v -> onMessageItemLongClick(vh, position, item, v));
                vh.voiceLayout.setTag(item.getMessageId());
                vh.bubbleLayout.setBackgroundResource(getBubbleBackground(item.getSide() == 1));

                RelativeLayout.LayoutParams voiceLayoutParams = (RelativeLayout.LayoutParams) vh.voiceLayout.getLayoutParams();
                voiceLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.conversation_bubble_layout);
                vh.voiceLayout.setLayoutParams(voiceLayoutParams);


                RelativeLayout.LayoutParams dataReadLayoutParamas = (RelativeLayout.LayoutParams) vh.dateReadLayout.getLayoutParams();
                if (getMessageSide(position) == 1) {
                    dataReadLayoutParamas.addRule(RelativeLayout.START_OF, ViewIds.conversation_voice_layout);
                } else {
                    dataReadLayoutParamas.addRule(RelativeLayout.END_OF, ViewIds.conversation_voice_layout);
                }

                vh.dateReadLayout.setLayoutParams(dataReadLayoutParamas);

            }

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }

            //습관 응원, 칭찬
        } else if (ChatMessage.AttachmentTypes.getCodes().contains(itemType)) {

            if (!StringUtil.isNullOrBlank(itemData)) {
                String[] messageList = itemData.split(ATTACHMENT_DELIMITER);

                if (messageList.length > 0 && !StringUtil.isNullOrBlank(messageList[0])) {
                    String emoticonCode = messageList[0];
                    ZemCrashlyticsLog.logDebug(LOG_TAG, "emoticonCode=" + emoticonCode);
                    vh.motionEmoticon.setVisibility(View.VISIBLE);

                    if (itemType.equals("R") && !emoticonCode.startsWith("http")) {
                        vh.motionEmoticon.setVisibility(View.GONE);
                    }

                    if (itemType.equals("H")) {
                        String emoticonCodeImage = null;

                        for (HabitEmoticon emoticon : HabitUtils.getEmoticonData().getCheerList()) {
                            if (emoticonCode.equals(emoticon.getCode())) {
                                emoticonCodeImage = emoticon.getImgUrl();
                            }
                        }

                        for (HabitEmoticon emoticon : HabitUtils.getEmoticonData().getPraiseList()) {
                            if (emoticonCode.equals(emoticon.getCode())) {
                                emoticonCodeImage = emoticon.getImgUrl();

                            }
                        }

                        ImageLoader.getInstance(context).loadRoundedImage(Glide.with(context), emoticonCodeImage, vh.motionEmoticon, DrawableRes.pc_img_ar_l_default, DimenRes.dp_10);
                    }

                    if (itemType.equals("R")) {
                        String rewloadUrl = null;
                        if (emoticonCode.startsWith("http")) {
                            rewloadUrl = emoticonCode;
                        }
                        ImageLoader.getInstance(context).loadTrackedImage(context, vh.motionEmoticon, rewloadUrl, DrawableRes.pc_ic_tk_emo_fail);

                    }
                }

                if (messageList.length > 1 && !StringUtil.isNullOrBlank(messageList[1])) {
                    vh.text.setText(messageList[1]);
                    vh.text.setVisibility(View.VISIBLE);
                }

                if (messageList.length > 2 && !StringUtil.isNullOrBlank(messageList[2])) {
                    vh.subText.setText(messageList[2]);
                    vh.subText.setVisibility(View.VISIBLE);
                }

                if (messageList.length > 3 && !StringUtil.isNullOrBlank(messageList[3])) {
                    vh.commentText.setText(messageList[3]);
                    vh.commentLayout.setVisibility(View.VISIBLE);
                }

                if ((vh.motionEmoticon.getVisibility() == View.VISIBLE && messageList.length > 3 && (StringUtil.isNullOrBlank(messageList[2]) || context.getString(StringRes.habit_cheer).equals(messageList[2]) || context.getString(StringRes.habit_praise).equals(messageList[2]))) && !StringUtil.isNullOrBlank(messageList[3])) {
                    vh.text.setText(messageList[3]);
                    vh.commentLayout.setVisibility(View.VISIBLE);
                    vh.subText.setVisibility(View.GONE);
                    vh.commentLayout.setVisibility(View.GONE);
                }

                String habitIdx = null;
                if (messageList.length > 4 && !StringUtil.isNullOrBlank(messageList[4])) {
                    habitIdx = messageList[4];
                }

                ZemCrashlyticsLog.logDebug(LOG_TAG, "habitIdx=" + habitIdx);

                final String selectedHabitIdx = habitIdx;
                vh.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(final View v) {
                        HabitListParams.HabitItem item = new HabitListParams.HabitItem();
                        item.setIdx(selectedHabitIdx);

                        HabitUtils.startHabitActivity(context, item, 0);
                    }
                });
            }

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }
            //모션 쁑
        } else if ("M".equals(itemType)) {

            if (!StringUtil.isNullOrBlank(itemData)) {
                String[] messageList = itemData.split(ATTACHMENT_DELIMITER);

                if (messageList.length > 2 && !StringUtil.isNullOrBlank(messageList[2])) {
                    vh.text.setText(messageList[2]);
                    vh.text.setVisibility(View.VISIBLE);
                }
                if (messageList.length > 3 && !StringUtil.isNullOrBlank(messageList[3])) {
                    vh.subText.setText(messageList[3]);
                    vh.subText.setVisibility(View.VISIBLE);
                }
                if (messageList.length > 4 && !StringUtil.isNullOrBlank(messageList[4])) {
                    vh.commentText.setText(messageList[4]);
                    vh.commentLayout.setVisibility(View.VISIBLE);
                }
            }

            vh.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    openLandingPage(isGroupChat ? "C_MD_01" : "");
                }
            });

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }
        } else if ("L".equals(itemType)) {
            //존 땡땡이
            if (!StringUtil.isNullOrBlank(itemData)) {
                String[] messageList = itemData.split(ATTACHMENT_DELIMITER);
                String eventId = messageList.length > 0 ? messageList[0] : "";

                if ("L001".equals(eventId)) {

                    if (messageList.length > 1 && !StringUtil.isNullOrBlank(messageList[1])) {
                        vh.text.setText(messageList[1]);
                        vh.text.setVisibility(View.VISIBLE);
                    }

                    if (messageList.length > 2 && !StringUtil.isNullOrBlank(messageList[2])) {
                        vh.subText.setText(messageList[2]);
                        vh.subText.setVisibility(View.VISIBLE);
                    }

                }else if ("L002".equals(eventId)) {
                    if (messageList.length > 1 && !StringUtil.isNullOrBlank(messageList[1])) {

                        String[] tempString = null;
                        if (!StringUtil.isNullOrBlank(messageList[1])) {
                            tempString = messageList[1].split("\"");
                        }

                        if (tempString != null && tempString.length > 0) {
                            vh.text.setText(Html.fromHtml(tempString[0] + " <b>" + tempString[1] + "</b> " + tempString[2]));
                            vh.text.setVisibility(View.VISIBLE);
                        }
                    }
                    if (messageList.length > 2 && !StringUtil.isNullOrBlank(messageList[2])) {
                        vh.subText.setText(messageList[2]);
                        vh.subText.setVisibility(View.VISIBLE);
                    }

                    if (getMessageSide(position) != 1) {
                        vh.bubbleLayout.setBackgroundResource(DrawableRes.com_talk_conversation_item_you_zone_bg);
                    }
                }
            }

            vh.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    openLandingPage(isGroupChat ? "P_LO_01" : "");
                }
            });

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }

        } else {

            if (EmoticonMatcher.isStickerCode(item.getData())) {
                ViewGroup.LayoutParams layoutParams = vh.text.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                    linearLayoutParams.height = context.getResources().getDimensionPixelSize(DimenRes.dp_90);
                    vh.text.setLayoutParams(linearLayoutParams);

                } else {
                    layoutParams = vh.text.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                        relativeLayoutParams.height = context.getResources().getDimensionPixelSize(DimenRes.dp_90);
                        vh.text.setLayoutParams(relativeLayoutParams);
                    }
                }

                RelativeLayout.LayoutParams dataReadLayoutParamas = (RelativeLayout.LayoutParams) vh.dateReadLayout.getLayoutParams();
                if (getMessageSide(position) == 1) {
                    dataReadLayoutParamas.addRule(RelativeLayout.START_OF, ViewIds.conversation_motion_emoticon);
                } else {
                    dataReadLayoutParamas.addRule(RelativeLayout.END_OF, ViewIds.conversation_motion_emoticon);
                }
                vh.dateReadLayout.setLayoutParams(dataReadLayoutParamas);
            }

            if (vh.text != null && emoticonManager != null)
                emoticonManager.getResolver().applyEmoticons(context,
                        vh.dateReadLayout,
                        vh.text,
                        vh.bubbleLayout,
                        vh.motionEmoticon,
                        item.getAttachState(),
                        item.getData(),
                        item.getLocalPath(),
                        getMessageSide(position),
                        createDownloadCallback(position));

            RelativeLayout.LayoutParams bubbleLayoutParams = (RelativeLayout.LayoutParams) vh.bubbleLayout.getLayoutParams();
            bubbleLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.conversation_motion_emoticon);

            vh.bubbleLayout.setLayoutParams(bubbleLayoutParams);

            if (vh.date != null && !StringUtil.isNullOrBlank(dateText)) {
                vh.date.setText(dateText);
            }
            if (vh.readCount != null && readCount > 0) {
                vh.readCount.setText(unreadCountStr);
            } else {
                vh.readCount.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void prependMessages(ArrayList<app.emoticon2.ChatMessage> messagesOnPage, TreeMap<String, ContactEntry> newUserdata) {
        if (messagesOnPage.size() == 0) {
            return;
        }

        ArrayList<app.emoticon2.ChatMessage> itemsWithDateSeparators = buildItemsWithDates(messagesOnPage, true);

        this.messages.addAll(0, itemsWithDateSeparators);

        updateUnreadCounts(newUserdata);
    }

    public int addMessage(app.emoticon2.ChatMessage item) {
        String timestamp = DateUtil.formatDate(String.valueOf(item.getTimestamp()), "yyyyMMdd");
        app.emoticon2.ChatMessage separatorItem = createDateSeparator(timestamp);
        this.messages.add(separatorItem);
        this.messages.add(item);
        notifyDataSetChanged();
        return this.messages.size();
    }

    /** The activity whose resources and landing pages the rows use; getActivity finds it again. */
    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public Activity getActivity() {
        Context context = this.context;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public int getUnreadCount() {
        int unreadCount = 0;
        for (app.emoticon2.ChatMessage message : this.messages) {
            if (!message.isDateSeparator()) {
                unreadCount++;
            }
        }
        return unreadCount;
    }

    public app.emoticon2.ChatMessage findMessage(String messageId) {
        for (app.emoticon2.ChatMessage message : this.messages) {
            if (messageId.equalsIgnoreCase(message.getMessageId())) {
                return message;
            }
        }
        return null;
    }

    @Override
    public app.emoticon2.ChatMessage getItem(int i) {
        return messages.get(i);
    }

    public String getLastMessageTime() {
        String timestamp;
        if (messages != null && messages.size() > 0) {
            timestamp = messages.get(getCount() - 1).getTimestamp();
        } else {
            timestamp = DateUtil.formatDate(String.valueOf(DateTimeUtils.getServerTimeOffset(context)), "yyyyMMddHHmmssSSS");
        }

        return timestamp;
    }

    public int parseIntSafe(String playTimeText){
        if(playTimeText == null) return 0;
        try {
            return Integer.parseInt(playTimeText);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFirstMessageTime() {
        String timestamp;
        if (messages != null && messages.size() > 0) {
            if (messages.get(0).isDateSeparator()) {
                if (messages.size() == 1) {  // 날짜 구분선만 있고 메시지 데이터 없음
                    timestamp = DateUtil.formatDate(String.valueOf(DateTimeUtils.getServerTimeOffset(context)), "yyyyMMddHHmmssSSS");
                } else {
                    timestamp = messages.get(1).getTimestamp();
                }
            } else {
                timestamp = messages.get(0).getTimestamp();
            }
        } else {
            timestamp = DateUtil.formatDate(String.valueOf(DateTimeUtils.getServerTimeOffset(context)), "yyyyMMddHHmmssSSS");
        }
        return timestamp;
    }

    public void updateUnreadCounts(TreeMap<String, ContactEntry> newUserdata) {

        for (app.emoticon2.ChatMessage item : this.messages) {

            if (StringUtil.isNullOrBlank(item.getUnreadText()) && "0".equalsIgnoreCase(item.getUnreadText())) {
                break;
            }

            int unreadCount = 0;
            unreadCount = newUserdata.size();

            ContactEntry entry = null;
            ConversationUserData ud = null;
            Iterator<ContactEntry> iterator = newUserdata.values().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                ud = entry.getUserData();
                if (ud.id.equalsIgnoreCase(item.getUserId())) {
                    //본인발송 메시지는 읽음으로 간주한다.
                    unreadCount--;
                    continue;
                }

                if (ud.id.equalsIgnoreCase(myUserId)) {
                    unreadCount--;
                    continue;
                }

                if (item.isDateSeparator() || "A".equalsIgnoreCase(item.getType())) {
                    continue;
                }

                long timestamp = Long.parseLong(item.getTimestamp());
                if (ud.readDate > 0) {
                    if (ud.readDate - timestamp > 0) {
                        unreadCount--;
                    }
                } else {
                    if (ud.regDate - timestamp > 0) {
                        unreadCount--;
                    }
                }
            }

            item.setUnreadText(String.valueOf(unreadCount));
        }
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
