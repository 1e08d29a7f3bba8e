package commonui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.skt.tjuniorparents.R;

/**
 * Full-screen guide popup (the permission guide shown at the first start). The caller binds the
 * guide's views in initViews(), which runs once the layout is set.
 */
public class CommonUIUtil extends Dialog {

    public CommonUIUtil(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_guide);
        setCancelable(false);
        initViews();
    }

    protected void initViews() {
    }
}
