/*
 * Entry activity for a launching URI. It reads the intent data and builds a ParentsIntroActivity
 * intent whose action, category and extra key come from NEJni.callProcess. It attaches a PushData
 * built from the URI, starts the intro screen and finishes itself at once.
 */
package com.skt.tjuniorparents.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.intro.ParentsIntroActivity;

public class LaunchedByUrlActivity extends Activity {
    public static String landingKey = "landing";
    public static String detailKey = "detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Intent introIntent = new Intent(this, ParentsIntroActivity.class);
        introIntent.setAction(NEJni.callProcess(""));
        introIntent.addCategory(NEJni.callProcess(""));
        introIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both query parameters are read up front, but only the no-path branch uses them.
        String newLanding = uri.getQueryParameter(landingKey);
        String newDetail = uri.getQueryParameter(detailKey);
        boolean emptyPath = StringUtil.isNullOrBlank(uri.getPath());
        String extraKey = NEJni.callProcess("");
        // A non-blank path wins: the path with the NEJni string removed becomes the PushData, and
        // the landing and detail parameters are ignored.
        if(!emptyPath) {
            String path = uri.getPath().replace(NEJni.callProcess(""), "");
            introIntent.putExtra(extraKey, new PushData(path));
        } else if(!StringUtil.isNullOrBlank(newLanding)) {
            PushData pushData = new PushData(newLanding);
            pushData.mMessageDetail.mContentId = newDetail;
            introIntent.putExtra(extraKey, pushData);
        }
        startActivity(introIntent);
        // Finishing right after the start keeps this activity out of the back stack.
        finish();
    }
}
