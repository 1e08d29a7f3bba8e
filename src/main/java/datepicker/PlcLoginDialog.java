package datepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import dialog.BaseDialog;

import com.skt.tjuniorparents.R;

/**
 * Dialog shown at NORMAL size using the activity_plc_login layout.
 */
public class PlcLoginDialog extends BaseDialog {
    /** The whole sheet; set by the subclass in setupContent. */
    protected LinearLayout slidingMain;
    /** The panel of buttons at the bottom of the sheet. */
    protected View bottomLayout;

    public PlcLoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout(R.layout.activity_plc_login, Size.NORMAL, 0.18f);
        bottomLayout = findViewById(R.id.ll_login_bottom);
    }

    /**
     * Calling this always throws AbstractMethodError, so any path that reaches setupContent fails.
     */
    @Override
    protected void setupContent() {
        throw new AbstractMethodError();
    }
}
