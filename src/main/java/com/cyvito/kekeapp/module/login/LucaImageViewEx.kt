/*
 * Adds ImageView extensions that load a URL through Glide: a plain load, a load with centre crop
 * and rounded corners, and an avatar load that shows a fallback drawable. Each extension first
 * clears the current bitmap, so a reused view does not keep showing its previous image while the
 * new one loads.
 */
package com.cyvito.kekeapp.module.login

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 不想建module文件时，使用顶层函数的方式做扩展方法，类似 java 的静态类
 */

fun ImageView.load(context: Context, imageUrl: String) {
    setImageBitmap(null)
    Glide.with(context)
        .setDefaultRequestOptions(RequestOptions())
        .load(imageUrl)
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * The centre crop is applied before the rounded corners, in that order.
 */
fun ImageView.load(context: Context, imageUrl: String, radius: Int) {
    setImageBitmap(null)
    Glide.with(context)
            .load(imageUrl)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(this)
}

fun ImageView.loadUserAvatar(context: Context, imageUrl: String, @DrawableRes resId: Int) {
    setImageBitmap(null)
    println("loadUserAvatar---" + imageUrl)
    Glide.with(context)
            .setDefaultRequestOptions(RequestOptions())
            .load(imageUrl)
            .error(resId)
            .placeholder(resId)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
}
