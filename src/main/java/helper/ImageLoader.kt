/*
 * Thin wrappers over Glide that show a drawable resource in an image view, with or without a
 * placeholder while it loads.
 */
package helper

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads drawables into image views through Glide. */
object ImageLoader {
    fun loadImage(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    fun loadImageWithPlaceholder(context: Context, resId: Int, imageView: ImageView, placeholder: Int) {
        // placeholder is a drawable resource that shows until resId has loaded.
        Glide.with(context).load(resId).placeholder(placeholder).into(imageView)
    }
}
