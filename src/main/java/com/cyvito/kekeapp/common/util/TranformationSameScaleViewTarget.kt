/*
 * A Glide target that shows a loaded bitmap and sets its ImageView's height to keep the image's
 * aspect ratio at the view's current width.
 */
package com.cyvito.kekeapp.common.util

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.request.target.ImageViewTarget

class TranformationSameScaleViewTarget: ImageViewTarget<Bitmap> {

    var imageUrl = ""

    var target: ImageView

    constructor(imageUrl: String, target: ImageView): super(target) {
        this.imageUrl = imageUrl
        this.target = target
    }

    override fun setResource(resource: Bitmap?) {
        if (null != resource) {
            view.setImageBitmap(resource)
            val bitmapWidth = resource.width
            val bitmapHeight = resource.height

            //图片控件宽度
            val displayWidth = target.width
            //根据图片尺寸和图片控件宽就按等比例算出图片控件高
            val displayHeigh = ((bitmapHeight * ((displayWidth * 0.1).toFloat() / ((if (bitmapWidth == 0) 1 else bitmapWidth) * 0.1).toFloat())).toInt())
            //修改控件尺寸,实现图片自适应Imageview宽和高。
            val layoutParams = target.layoutParams
            layoutParams.height = displayHeigh
            target.layoutParams = layoutParams
        }
    }
}
