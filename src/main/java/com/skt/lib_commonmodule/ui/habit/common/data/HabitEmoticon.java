/*
 * Immutable reaction emoticon holding a type, a code, a message and one of two URL fields. Every
 * getter except getImgUrl replaces null with "" or ItemType.NONE.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;

import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils.ItemType;

public class HabitEmoticon implements Serializable {
    private final ItemType emoticonType;
    private final String message;
    private final String imgUrl;
    private final String code;
    private final String imageUrl;

    /**
     * Typed form: fills imageUrl and leaves imgUrl null.
     */
    public HabitEmoticon(ItemType emoticonType, String code, String message, String imageUrl) {
        this.emoticonType = emoticonType;
        this.code = code;
        this.message = message;
        this.imgUrl = null;
        this.imageUrl = imageUrl;
    }

    /**
     * Untyped form: always ItemType.NORMAL, fills imgUrl and leaves imageUrl null, so which getter
     * to read depends on the constructor that built the object.
     */
    public HabitEmoticon(String code, String message, String url) {
        this.emoticonType = ItemType.NORMAL;
        this.code = code;
        this.message = message;
        this.imgUrl = url;
        this.imageUrl = null;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public ItemType getEmoticonType() {
        return emoticonType == null ? ItemType.NONE : emoticonType;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}
