package datepicker;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dialog.BaseDialog;

import com.skt.tjuniorparents.R;

/**
 * Full-size dialog that shows the activity_common_terms layout.
 */
public class CommonTermsDialog extends BaseDialog {
    public CommonTermsDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Empty: adds nothing beyond the inflated layout.
     */
    @Override
    protected void setupContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout(R.layout.activity_common_terms, Size.FULL);
    }
}
