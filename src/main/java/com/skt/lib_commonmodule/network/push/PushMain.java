/*
 * Turns a Firebase Cloud Messaging RemoteMessage into a PushData and shows it as a notification.
 * parseMsg decrypts the "cryptData" entry with the "key" entry through AesUtils, while
 * parseMsgNoEncryp reads "cryptData" as plain JSON. Both store the result in mPushData, which
 * showNotification and BlobAsyncTask then read, so a parse call has to come first. When the
 * payload carries an image URL, getBytesFromUrl fetches the image bytes on an AsyncTask and hands
 * them to NotiUtil.showNotify. Without a URL, the notification is shown at once without an image.
 */
package com.skt.lib_commonmodule.network.push;

import api.NetworkUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.skt.lib_commonmodule.util.AesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import util2.ZemCrashlyticsLog;

public class PushMain {
    private Context mContext;
    public static final int MESSAGE_ID = 0;
    public static final int MESSAGE = 1;
    private PushData mPushData;

    /**
     * 생성자
     */
    public PushMain(Context context) {
        mContext = context;
    }

    /**
     * Reads the whole response body into memory in 4 KB chunks and returns it. An IOException is
     * only printed, so the caller gets whatever bytes arrived before the failure, possibly an
     * empty array, never null.
     */
    public byte[] getBytesFromUrl(String imageUrl) {
        InputStream is = null;
        HttpURLConnection con = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            is = con.getInputStream();

            byte[] b = new byte[1024 * 4];
            int readBytes = -1;
            // read returns -1 at end of stream, which ends the loop.
            while ((readBytes = is.read(b)) > 0) {
                bos.write(b, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cleanup takes one of two branches. If the body stream was opened, it is closed. If
            // it was not, because connect or getInputStream failed, the error stream is closed and
            // the connection is disconnected.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    // A failed close is passed on to the caller undeclared
                    throw PushMain.<RuntimeException>sneakyThrow(closeError);
                }
            } else if (con != null) {
                InputStream es = con.getErrorStream();
                if (es != null) {
                    try {
                        es.close();
                    } catch (IOException ignored) {
                    }
                }
                con.disconnect();
            }
        }

        return bos.toByteArray();
    }


    public PushData getPushData() {
        return mPushData;
    }

    /**
     * Needs both the "key" and "cryptData" entries; if either is missing nothing is parsed. The
     * decrypted text goes through JSONObject first, so output that is not JSON throws before it is
     * mapped to PushData. Every exception is printed and swallowed, and the boolean only tells
     * whether mPushData is set afterwards.
     */
    public boolean parseMsg(Context context, RemoteMessage message) {
        try {
            String encKey = message.getData().get("key");
            String encString = message.getData().get("cryptData");
            if (encKey != null && encString != null) {
                String decStr = AesUtils.decrypt(encKey, encString);
                JSONObject JSONData = new JSONObject(decStr);
                mPushData = (PushData) NetworkUtils.fromJson(JSONData.toString(), PushData.class);
                ZemCrashlyticsLog.logInfo("[TJunior_Push]", "decrypt data=" + JSONData.toString());
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return mPushData != null;
    }

    /**
     * Same flow as parseMsg, but "cryptData" is read as plain JSON with no decryption step.
     * Failures are printed and swallowed in the same way.
     */
    public boolean parseMsgNoEncryp(Context context, RemoteMessage message) {
        try {
            String encString = message.getData().get("cryptData");
            JSONObject JSONData = new JSONObject(encString);
            mPushData = (PushData) NetworkUtils.fromJson(JSONData.toString(), PushData.class);

        } catch (Exception error) {
            error.printStackTrace();
        }
        return mPushData != null;
    }

    /**
     * An image URL sends the work through BlobAsyncTask, so the download runs off the calling
     * thread. Without one, NotiUtil.showNotify runs directly with the given context.
     */
    public void showNotification(Context context, boolean isNotiShow) {
        String imgUrl = mPushData.getImageUrl();
        ZemCrashlyticsLog.logDebug("[TJunior_Push]", "imgUrl=" + imgUrl);

        if (!TextUtils.isEmpty(imgUrl)) {
            new BlobAsyncTask(isNotiShow).execute();
        } else if (mPushData != null) {
            NotiUtil.showNotify(context, mPushData, isNotiShow);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the checked exception passes through
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...), so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the outer mPushData and mContext, so it uses the context given to the PushMain
     * constructor, not the one passed to showNotification.
     */
    private class BlobAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean isNotiShow;

        public BlobAsyncTask(boolean isNotiShow) {
            this.isNotiShow = isNotiShow;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any exception from the download or from showing the notification ends up as a "Blob
            // error" log, and no notification appears in that case.
            try {
                final byte[] img = getBytesFromUrl(mPushData.getImageUrl());
                ZemCrashlyticsLog.logDebug("[TJunior_Push]", "blob url=" + mPushData.getImageUrl() + "  blob size=" + img.length);
                if (mPushData != null) {
                    NotiUtil.showNotify(mContext, mPushData, isNotiShow, img);
                }
            } catch (Exception error) {
                ZemCrashlyticsLog.logInfo("[TJunior_Push]", "Blob error");
            }

            return null;
        }
    }
}
