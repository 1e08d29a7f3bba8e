/*
 * Click listener that keeps an auth layout and, on each click, passes that layout and the clicked
 * view to AuthLayout.dispatchClearPhoneNumber.
 */
package app.nice;

import android.view.View;

import com.skt.lib_commonmodule.ui.auth.AuthLayout;

public final class AuthLayoutClickListener implements View.OnClickListener {
    public final AuthLayout authLayout;

    public AuthLayoutClickListener(AuthLayout authLayout) {
        this.authLayout = authLayout;
    }

    @Override
    public final void onClick(View view) {
        AuthLayout.dispatchClearPhoneNumber(authLayout, view);
    }
}
