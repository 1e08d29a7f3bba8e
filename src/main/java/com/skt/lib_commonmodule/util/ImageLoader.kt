/*
 * Loads a URL into an ImageView with Glide and starts the result animating once it is ready. Both
 * entry points choose a branch by the URL path: a .gif path is decoded as a GifDrawable, and
 * anything else as a general Drawable. In each branch a custom ImageViewTarget sets the result on
 * the view and starts it when it can animate. loadImageWithSize follows the same steps but also
 * registers an error drawable.
 */
package com.skt.lib_commonmodule.util

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoader {

    companion object {

        @JvmStatic
        fun load(
            view: ImageView, url: String
        ) {
            loadImage(view, url)
        }

        /**
         * A URL whose path ends in ".gif" takes the GIF branch; other GIFs still animate via the drawable branch.
         */
        private fun loadImage(iv: ImageView, url: String) {
            // The query string is cut off before the check, so a URL such as x.gif?w=10 still
            // counts as a GIF.
            if (url.substringBefore('?').endsWith(".gif", ignoreCase = true)) {
                // The callback sets the drawable and starts it, because an animated
                // drawable stays still until start() is called.
                Glide.with(iv)
                    .asGif()
                    .load(url)
                    .into(object : ImageViewTarget<GifDrawable>(iv) {
                        // ImageViewTarget uses this for placeholders and clears, where resource
                        // may be null. A finished load goes through onResourceReady below instead.
                        override fun setResource(resource: GifDrawable?) {
                            iv.setImageDrawable(resource)
                        }
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            iv.setImageDrawable(resource)
                            resource.start()
                        }
                    })
            } else {
                Glide.with(iv)
                    .asDrawable()
                    .load(url)
                    .into(object : ImageViewTarget<Drawable>(iv) {
                        override fun setResource(resource: Drawable?) {
                            iv.setImageDrawable(resource)
                        }
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            iv.setImageDrawable(resource)
                            // Only animated drawables are started; a static bitmap is just shown.
                            if (resource is Animatable) {
                                resource.start()
                            }
                        }
                    })
            }
        }

        /**
         * Branches the same way as loadImage, with size passed to error before the target.
         */
        fun loadImageWithSize(iv: ImageView, url: String, size: Int) {
            if (url.substringBefore('?').endsWith(".gif", ignoreCase = true)) {
                Glide.with(iv)
                    .asGif()
                    .load(url)
                    .error(size)
                    .into(object : ImageViewTarget<GifDrawable>(iv) {
                        override fun setResource(resource: GifDrawable?) {
                            iv.setImageDrawable(resource)
                        }
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            iv.setImageDrawable(resource)
                            resource.start()
                        }
                    })
            } else {
                Glide.with(iv)
                    .asDrawable()
                    .load(url)
                    .error(size)
                    .into(object : ImageViewTarget<Drawable>(iv) {
                        override fun setResource(resource: Drawable?) {
                            iv.setImageDrawable(resource)
                        }
                        // Same handling as in loadImage: set the drawable, then start it only if
                        // it is Animatable.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            iv.setImageDrawable(resource)
                            if (resource is Animatable) {
                                resource.start()
                            }
                        }
                    })
            }
        }
    }
}
