package net.eltaria;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the Callback callbacks into two hooks that subclasses override. Both hooks do nothing by
 * default.
 */
public abstract class NetCallback<T> implements Callback<T> {

    private String mCallTAG = "";

    public void setCallTAG(String mCallTAG) {
        this.mCallTAG = mCallTAG;
    }

    public String getCallTAG() {
        return mCallTAG;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A failure always reports an empty code, and only the throwable's message, which may be
        // null.
        onNetFailure("", t.getMessage());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onNetFailure(String.valueOf(response.code()), response.message());
            return;
        }
        onNetResponse(response.body());
    }

    // [START] override methods...
    public void onNetFailure(String _code, String _msg) {
    }

    public void onNetResponse(T value) {
    }
    // [END] override methods...

    public void retry(Call<T> call) {
        // Enqueues a clone of the call with this same callback.
        call.clone().enqueue(this);
    }

}
