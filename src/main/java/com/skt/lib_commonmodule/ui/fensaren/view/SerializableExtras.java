/*
 * Reads a Serializable extra through the class-checked Intent overload, which Android provides
 * only from API level 33.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import android.content.Intent;

import java.io.Serializable;

public final class SerializableExtras {
    public static Serializable getSerializableExtraOf(Intent intent, String name, Class clazz) {
        return intent.getSerializableExtra(name, clazz);
    }
}
