package com.cyvito.kekeapp.common.pictureselector

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine

/**
 * PictureSelector's crop step without a crop screen: the picked image is cut to its centre square,
 * turned upright by its EXIF orientation, and written to the destination the selector gives; the
 * selector then reads it as the cut path.
 */
@Suppress("DEPRECATION")
class ImageCropEngine : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int
    ) {
        val resolver = fragment.requireContext().contentResolver
        val (resultCode, data) = try {
            val source = resolver.openInputStream(srcUri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("cannot read $srcUri")
            val side = minOf(source.width, source.height)
            val degrees = resolver.openInputStream(srcUri)?.use {
                when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
            } ?: 0f
            val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side,
                Matrix().apply { postRotate(degrees) }, true)
            resolver.openOutputStream(destinationUri)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                ?: throw IllegalArgumentException("cannot write $destinationUri")
            Activity.RESULT_OK to Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, side).putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, side)
                .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f)
        } catch (e: Exception) {
            Crop.RESULT_CROP_ERROR to Intent().putExtra(Crop.EXTRA_ERROR, e)
        }
        // The selector takes the answer as a crop screen's result.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
