/*
 * EditText that, when Back is pressed, clears its own focus and consumes the key before the input
 * method handles it.
 */
package com.skt.lib_commonmodule.ui.camera.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MeiEditText extends EditText {
    public MeiEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Any other key goes through the default pre-IME handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
