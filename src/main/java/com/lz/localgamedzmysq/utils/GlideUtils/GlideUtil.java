/*
 * Loads an image from a url into an ImageView with Glide and shows it as a circle.
 */
package com.lz.localgamedzmysq.utils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading with Glide.
 */
public class GlideUtil {

    /**
     * Loads the image at url into imageView, cropped to a circle (the avatar).
     */
    public static void loadCircleBitmap(Context context, ImageView imageView, String url) {
        // asBitmap makes setResource receive a Bitmap, which the rounded drawable needs.
        // centerCrop fills the view before the bitmap is rounded.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The circle's diameter is the bitmap's shorter side.
                circleDrawable.setCircular(true);
                view.setImageDrawable(circleDrawable);
            }
        });
    }
}
