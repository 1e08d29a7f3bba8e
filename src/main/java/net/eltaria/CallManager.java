/*
 * Tracks Retrofit calls under caller-chosen tokens so they can be cancelled later. enqueueWithTag
 * stores the call, tags the callback with the token, then enqueues. cancelByTag removes the entry
 * and cancels the call unless it is absent or already cancelled.
 */
package net.eltaria;

import java.util.Hashtable;

import retrofit2.Call;

public class CallManager {

    // 현재 진행중인 네트워크 호출을 관리한다.
    static Hashtable<String, Call> calls = new Hashtable<>();

    public static CallWrapper enqueue(Call call, NetCallback callback) {
        call.enqueue(callback);
        return new CallWrapper(call);
    }

    public static CallWrapper enqueueWithTag(Call call, NetCallback callback, String token) {
        // Reusing a token replaces the stored call, so cancelByTag reaches only the latest call
        // under that token.
        CallManager.calls.put(token, call);
        callback.setCallTAG(token);
        return enqueue(call, callback);
    }

    public static void cancelByTag(String token) {
        Call call = CallManager.calls.get(token);

        // 삭제되기전에 이전것을 빼오고 삭제를 한다.
        CallManager.calls.remove(token);

        if (call == null)
            return;

        if (call.isCanceled() == true)
            return;

        call.cancel();
    }

}
