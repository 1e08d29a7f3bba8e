package datepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import dialog.BaseDialog;

import com.skt.tjuniorparents.R;

/**
 * Full-size dialog that shows the activity_common_terms layout and finds its close button.
 */
public class CommonTermsDialog extends BaseDialog {
    /** The close button at the top of the popup; its owner sets what it does. */
    public View closeButton;

    public CommonTermsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        closeButton = findViewById(R.id.terms_close_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout(R.layout.activity_common_terms, Size.FULL);
    }
}
