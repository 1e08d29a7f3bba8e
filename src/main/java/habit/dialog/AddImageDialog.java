/*
 * Shows a habit dialog where the user picks at most one of four options: none, an added image, or
 * one of up to two recommended emoticons. The pick is reported through ImageSelectListener. The
 * current choice is not kept in fields but in the selected state of noneText and three border
 * views. Each click handler clears the other three, then enables confirm only if any of the four
 * is selected. While an image picker opened from here is showing, sizeDialog gives this dialog a
 * fixed width and height, and onCancelDialog and onDismissDialog put it back to a width with
 * wrapped height.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ImageLoader;
import app.dialog.ImagePickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import model.ImageItem;
import res.R;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageUtil;
import analytics.Analytics;
import util2.ZemCrashlyticsLog;
import util2.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddImageDialog extends Dialog {

    /**
     * Copy of the list given to setRecommendedEmoticons. Index 0 backs the left emoticon view and
     * index 1 the right one, and the confirm handler reads them by those indexes.
     */
    private final ArrayList<ImageItem> recommendedEmoticons = new ArrayList<>();
    private final Activity activity;
    private final String title;
    private TextView noneText;
    private FrameLayout addImageLayout;
    private ImageView deleteImageView;
    private TextView addImageText;
    private RoundRectCornerImageView addImageView;
    private View addImageBorder;
    private View leftBorder, rightBorder;
    private RoundRectCornerImageView leftEmoticonView, rightEmoticonView;
    private CommonTxtBtnConfirm confirmButton;
    /**
     * May stay null. Confirm, cancel and back each check for null and still close the dialog.
     */
    private ImageSelectListener listener;
    /**
     * Bitmap passed to onSelect when neither emoticon border is selected. resetImage and the
     * delete icon set it back to null, and selectNone asks before discarding it.
     */
    private Bitmap selectedImage;

    public AddImageDialog(Activity activity, String title) {
        super(activity, ImageUtil.getDialogCount());
        this.activity = activity;
        this.title = title;
        initViews();
    }

    /**
     * Reached through DialogCancelListener when the picker is cancelled. It restores the
     * width-only layout on the dialog captured there.
     */
    void onCancelDialog(Dialog dialog, DialogInterface dialogInterface) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        sizeDialog(dialog, true);
    }

    /**
     * Reached through DialogShowListener once the picker appears. It pins the captured dialog to a
     * fixed width and height.
     */
    void onShowDialog(Dialog dialog, DialogInterface dialogInterface) {
        sizeDialog(dialog, false);
    }

    private void setViewSelected(View view, Boolean isSelected) {
        view.setSelected(isSelected);
    }

    /**
     * Returns the add-image area to its empty state: text prompt visible, preview and delete icon
     * hidden, border unselected. It leaves the confirm button and the other three selectors
     * untouched.
     */
    private void resetImage() {
        selectedImage = null;
        addImageBorder.setSelected(false);
        addImageText.setVisibility(View.VISIBLE);
        addImageView.setVisibility(View.GONE);
        addImageView.setImageBitmap(null);
        deleteImageView.setVisibility(View.GONE);
    }

    /**
     * Static, so it can style any dialog, and a null dialog is ignored. It dims what lies behind
     * the window by half and gives the window a transparent background.
     */
    public static void setupDialogWindow(final Dialog dialog) {
        if (dialog != null) {
            WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
            attrs.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attrs.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(attrs);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * Runs once, from the constructor, before any other method touches a view field.
     * setContentView must come before the findViewById calls, or those lookups would find no
     * views.
     */
    private void initViews() {
        Analytics.sendEvent("C_HB_PU_FIN");

        DialogManager.getInstance().setDialog(this);
        setupDialogWindow(this);
        setContentView(R.layout.dialog_habit_add_image);
        // With cancelling off, the back key is handled by onBackPressed, which closes the dialog
        // itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleText = findViewById(R.id.tv_title);
        // Wraps the title in curly single quotes; for example, Walk becomes ‘Walk’.
        titleText.setText(String.format(Locale.KOREAN, "‘%s’", title));

        noneText = findViewById(R.id.tv_none);
        addImageLayout = findViewById(R.id.fl_add_image);
        addImageText = findViewById(R.id.tv_add_image);
        addImageView = findViewById(R.id.iv_add_image);
        deleteImageView = findViewById(R.id.iv_delete_image);
        addImageBorder = findViewById(R.id.imageSelectedBorderView);

        leftEmoticonView = findViewById(R.id.recommendedEmoticonLeftIv);
        rightEmoticonView = findViewById(R.id.recommendedEmoticonRightIv);
        leftBorder = findViewById(R.id.leftEmoticonSelectedBorderView);
        rightBorder = findViewById(R.id.rightEmoticonSelectedBorderView);

        confirmButton = findViewById(R.id.bt_confirm);

        noneText.setOnClickListener(new FilterClickListener(this));
        addImageView.setOnClickListener(new ReportClickListener(this));
        // Opens the picker, naming this dialog as the one to resize while the picker shows.
        addImageText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                showImageChooser(AddImageDialog.this);
            }
        });
        addImageView.setRadius(activity.getResources().getDimension(R.dimen.dp_10));
        deleteImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                selectedImage = null;
                addImageBorder.setSelected(false);
                addImageText.setVisibility(View.VISIBLE);
                addImageView.setVisibility(View.GONE);
                addImageView.setImageBitmap(null);
                deleteImageView.setVisibility(View.GONE);
                // Because the four options are exclusive, deleting the image while its border is
                // selected leaves nothing selected, so this disables confirm.
                confirmButton.setEnabled(noneText.isSelected() || addImageBorder.isSelected() || leftBorder.isSelected() || rightBorder.isSelected());
            }
        });
        leftEmoticonView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                // Tapping a selected emoticon only deselects it. Tapping an unselected one selects
                // it and clears the other three, which keeps at most one option selected.
                if (leftBorder.isSelected()) {
                    leftBorder.setSelected(false);
                } else {
                    noneText.setSelected(false);
                    addImageBorder.setSelected(false);
                    setViewSelected(leftBorder, true);
                    setViewSelected(rightBorder, false);
                }
                // The same rule appears in every handler: confirm is enabled exactly when any of
                // noneText, the image border or an emoticon border is selected.
                confirmButton.setEnabled(noneText.isSelected() || addImageBorder.isSelected() || leftBorder.isSelected() || rightBorder.isSelected());
            }
        });
        rightEmoticonView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                if (rightBorder.isSelected()) {
                    setViewSelected(rightBorder, false);
                } else {
                    noneText.setSelected(false);
                    addImageBorder.setSelected(false);
                    setViewSelected(leftBorder, false);
                    setViewSelected(rightBorder, true);
                }
                confirmButton.setEnabled(noneText.isSelected() || addImageBorder.isSelected() || leftBorder.isSelected() || rightBorder.isSelected());
            }
        });
        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                ZemCrashlyticsLog.logInfo("HABIT", "bt_confirm:mTvNone.isSelected() = " + noneText.isSelected());
                if (listener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "mImage = " + selectedImage);
                    // Emoticon borders win over the bitmap, and the right border sends index 1
                    // only when the list holds at least two entries. Otherwise onSelect gets
                    // selectedImage and a null URL. So with none chosen and no image set, the call
                    // is onSelect(null, null).
                    if (leftBorder.isSelected() && !recommendedEmoticons.isEmpty()) {
                        listener.onSelect(null, recommendedEmoticons.get(0).getUrl());
                    } else if (rightBorder.isSelected() && !recommendedEmoticons.isEmpty()) {
                        if (recommendedEmoticons.size() >= 2) {
                            listener.onSelect(null, recommendedEmoticons.get(1).getUrl());
                        }
                    } else {
                        listener.onSelect(selectedImage, null);
                    }
                }
                dismiss();
            }
        });
        this.findViewById(R.id.bt_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View self) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:bt_cancel");
                if (listener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
                    listener.onCancel();
                }

                dismiss();
            }
        });
    }

    /**
     * If none is being turned on while an image is set, this asks first through showDeleteConfirm,
     * and onNoneChoice applies the answer. Otherwise it toggles none, and turning none on also
     * clears the image border and both emoticon borders.
     */
    void selectNone(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "isSelected = " + noneText.isSelected());
        if (!noneText.isSelected() && selectedImage != null) {
            showDeleteConfirm(Html.fromHtml(activity.getString(R.string.habit_dialog_add_image_none_click_delete_image)));
        } else {
            if (noneText.isSelected()) {
                noneText.setSelected(false);
            } else {
                noneText.setSelected(true);
                addImageBorder.setSelected(false);
                setViewSelected(leftBorder, false);
                setViewSelected(rightBorder, false);
            }

            confirmButton.setEnabled(noneText.isSelected() || addImageBorder.isSelected() || leftBorder.isSelected() || rightBorder.isSelected());
        }
    }

    /**
     * Toggles the add-image border, using the same exclusivity and confirm-enablement rule as the
     * emoticon handlers.
     */
    void selectAddImage(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "isSelected = " + addImageLayout.isSelected());
        if (addImageBorder.isSelected()) {
            addImageBorder.setSelected(false);
        } else {
            addImageBorder.setSelected(true);
            noneText.setSelected(false);
            setViewSelected(leftBorder, false);
            setViewSelected(rightBorder, false);
        }

        confirmButton.setEnabled(noneText.isSelected() || addImageBorder.isSelected() || leftBorder.isSelected() || rightBorder.isSelected());
    }

    // Answer of the delete-image confirmation shown by showDeleteConfirm
    void onNoneChoice(DialogInterface dialogInterface, int choiceId) {
        // Yes selects none, clears the image through resetImage and deselects both emoticon
        // borders. Any other answer leaves none unselected.
        if (choiceId == R.string.habit_yes) {
            noneText.setSelected(true);
            resetImage();
            setViewSelected(leftBorder, false);
            setViewSelected(rightBorder, false);
        } else {
            noneText.setSelected(false);
        }
    }

    void onDismissDialog(Dialog dialog, DialogInterface dismissedDialog) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        sizeDialog(dialog, true);
    }

    public void showDeleteConfirm(Spanned message) {
        // Buttons are given as string ids, no first and yes second. onNoneChoice compares the
        // reported choice with R.string.habit_yes.
        final TextDialog dialog = new TextDialog(activity, PopupDialog.getDefaultStyle(), new int[]{R.string.habit_no, R.string.habit_yes});
        dialog.setCancelable(Boolean.FALSE);
        dialog.setSpannedText(message);
        dialog.setDialogClickListener(new ForwardingDialogClickListener(this));
        dialog.show();
    }

    /**
     * from is the dialog whose window the show and cancel listeners resize. It gets a fixed size
     * while the picker shows and a width with wrapped height when the picker is cancelled.
     */
    public void showImageChooser(Dialog from) {
        ImagePickerDialog dialog = new ImagePickerDialog(activity);
        dialog.setOnDismissListener(new ForwardingDismissListener(this, from));
        dialog.setOnCancelListener(new DialogCancelListener(this, from));
        dialog.setOnShowListener(new DialogShowListener(this, from));
        dialog.show();
    }

    /**
     * Uses view fields set in initViews, and the list must not be null, since addAll reads it. Two
     * items show both views. One item hides the right view and its border. Zero or more than two
     * hides the whole row. Each image loads by URL, with a fallback drawable.
     */
    public void setRecommendedEmoticons(List<ImageItem> recommendedEmoticons) {
        LinearLayout recommendedEmoticonLayout = findViewById(R.id.recommendedEmoticonLayout);
        if (!this.recommendedEmoticons.isEmpty()) {
            this.recommendedEmoticons.clear();
        }
        this.recommendedEmoticons.addAll(recommendedEmoticons);
        if (recommendedEmoticons.size() == 2) {
            recommendedEmoticonLayout.setVisibility(View.VISIBLE);
            rightEmoticonView.setVisibility(View.VISIBLE);
            rightBorder.setVisibility(View.VISIBLE);
            leftEmoticonView.setRadius(activity.getResources().getDimension(R.dimen.dp_10));
            rightEmoticonView.setRadius(activity.getResources().getDimension(R.dimen.dp_10));
            ImageLoader.getInstance(activity).loadTrackedImage(activity, leftEmoticonView, recommendedEmoticons.get(0).getUrl(), R.drawable.pc_ic_tk_emo_fail);
            ImageLoader.getInstance(activity).loadTrackedImage(activity, rightEmoticonView, recommendedEmoticons.get(1).getUrl(), R.drawable.pc_ic_tk_emo_fail);
        } else if (recommendedEmoticons.size() == 1) {
            recommendedEmoticonLayout.setVisibility(View.VISIBLE);
            rightEmoticonView.setVisibility(View.GONE);
            rightBorder.setVisibility(View.GONE);
            leftEmoticonView.setRadius(activity.getResources().getDimension(R.dimen.dp_10));
            ImageLoader.getInstance(activity).loadTrackedImage(activity, leftEmoticonView, recommendedEmoticons.get(0).getUrl(), R.drawable.pc_ic_tk_emo_fail);
        } else {
            recommendedEmoticonLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * true sets a dp_336 width with height wrapping the content. false sets a fixed dp_335 by
     * dp_300 size.
     */
    public void sizeDialog(Dialog dialog, boolean isChooseItem) {
        if (dialog == null) {
            return;
        }
        if (isChooseItem) {
            dialog.getWindow().setLayout(DimenUtil.getPixelDimen(activity, R.dimen.dp_336), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(DimenUtil.getPixelDimen(activity, R.dimen.dp_335), DimenUtil.getPixelDimen(activity, R.dimen.dp_300));
        }
    }

    @Override
    public void dismiss() {
        // Removes this dialog from DialogManager, where initViews registered it.
        super.dismiss();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void onBackPressed() {
        ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
        if (listener != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
            listener.onCancel();
        }

        // The superclass only cancels dialogs that are cancelable, and this one is not, so the
        // dismiss() call below is what actually closes it.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the DialogManager entry however the window is removed, including removals that
        // bypass dismiss().
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void show() {
        // Does not show anything for a finishing activity, since adding a window with that
        // activity's token can then fail.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * onSelect receives either a bitmap with a null URL or a null bitmap with an emoticon URL.
     * onCancel comes from the cancel button or the back key.
     */
    public interface ImageSelectListener {
        void onSelect(Bitmap bitmap, String urlRef);

        void onCancel();
    }

}
