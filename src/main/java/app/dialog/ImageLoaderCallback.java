package app.dialog;

import android.content.Context;

import java.io.Serializable;

/**
 * What an image viewer page does when its image is clicked: show the image at url. It travels in
 * the page's arguments, so it is Serializable.
 */
public interface ImageLoaderCallback extends Serializable {
    void show(Context context, String url);
}
