package datepicker;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dialog.BaseDialog;

import com.skt.tjuniorparents.R;

/**
 * Dialog shown at NORMAL size using the activity_plc_login layout.
 */
public class PlcLoginDialog extends BaseDialog {
    public PlcLoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout(R.layout.activity_plc_login, Size.NORMAL, 0.18f);
    }

    /**
     * Calling this always throws AbstractMethodError, so any path that reaches setupContent fails.
     */
    @Override
    protected void setupContent() {
        throw new AbstractMethodError();
    }
}
