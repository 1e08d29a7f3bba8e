package net.eltaria;

import vj.b_2;
import vj.d_2;
import vj.t_2;

/**
 * Turns the d_2 callbacks into two hooks that subclasses override. Both hooks do nothing by
 * default.
 */
public abstract class NetCallback<T> implements d_2<T> {

    private String mCallTAG = "";

    public void setCallTAG(String mCallTAG) {
        this.mCallTAG = mCallTAG;
    }

    public String getCallTAG() {
        return mCallTAG;
    }

    @Override
    public void onFailure(b_2<T> call, Throwable t) {
        // A failure always reports an empty code, and only the throwable's message, which may be
        // null.
        onNetFailure("", t.getMessage());
    }

    @Override
    public void onResponse(b_2<T> call, t_2<T> response) {
        onNetResponse(response.a());
    }

    // [START] override methods...
    public void onNetFailure(String _code, String _msg) {
    }

    public void onNetResponse(T value) {
    }
    // [END] override methods...

    public void retry(b_2<T> call) {
        // Enqueues a clone of the call with this same callback.
        call.clone().t(this);
    }

}
