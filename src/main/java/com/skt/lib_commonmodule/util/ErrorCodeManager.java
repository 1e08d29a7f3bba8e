/*
 * A lazily created singleton that holds the latest block-card list. setErrorCodes stores the list
 * and sets the force-stop preference to true exactly when a card with code "E100" is present, and
 * to false otherwise. Every getInstance call replaces the stored context with the one passed in.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BlockCard;

import util2.PrefManager;

public class ErrorCodeManager {
    static ErrorCodeManager instance = null;
    ArrayList<BlockCard> errorCodes;
    Context context;

    public static ErrorCodeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorCodeManager();
        }
        instance.context = context;
        return instance;
    }

    public boolean hasErrorCode(String code) {
        // A list that was never set, or was set to null, reports no codes.
        if (errorCodes == null) {
            return false;
        }
        for (BlockCard card: errorCodes) {
            if (card.card.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public void setErrorCodes(ArrayList<BlockCard> arrayList) {
        errorCodes = arrayList;
        if (hasErrorCode("E100")) {
            PrefManager.getInstance(context).setForceStop(true);
        } else {
            PrefManager.getInstance(context).setForceStop(false);
        }
    }
}
