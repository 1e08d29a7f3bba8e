/*
 * Gives the emoticon flow its own camera screen, which runs the shared camera activity unchanged.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.os.Bundle;

import com.skt.lib_commonmodule.ui.camera.CameraActivity;

public class EmoticonCamera extends CameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
