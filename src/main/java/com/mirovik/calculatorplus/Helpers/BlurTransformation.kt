/*
 * Blurs images for Glide. transform takes a half-size bitmap from the pool, and blurBitmap draws
 * the source into it at half scale with bitmap filtering and lays a translucent white wash over
 * it. blur then runs RenderScript's intrinsic blur on that bitmap in place. outWidth and outHeight
 * are not used, so the result's size depends only on the source. If RenderScript fails, the scaled
 * and tinted bitmap is returned unblurred.
 */
package com.mirovik.calculatorplus.Helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class BlurTransformation(private val context: Context) : BitmapTransformation() {


    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        // Example: a 1080x1920 source yields a 540x960 ARGB_8888 target, whose four bytes per
        // pixel match the U8_4 element the blur uses.
        val bitmap: Bitmap = pool.get(
            (0.5 * toTransform.width).toInt(), (
                    0.5 * toTransform.height).toInt(), Bitmap.Config.ARGB_8888
        )

        // The overlay has alpha 90 of 255, about 35 percent white, which lightens the image.
        // obtain wraps the bitmap with the pool, and get returns that same bitmap.
        return BitmapResource.obtain(
            blurBitmap(
                context,
                toTransform,
                bitmap,
                Color.argb(90, 255, 255, 255)
            ),
            pool
        )?.get()
    }

    /**
     * The key is a fixed string, so every instance writes the same disk cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur transformation".toByteArray())
    }

    /**
     * Synchronized on the instance, so concurrent transforms through one BlurTransformation run
     * one at a time.
     */
    @Synchronized
    fun blurBitmap(context: Context, source: Bitmap?, bitmap: Bitmap, colorOverlay: Int): Bitmap {
        if (source != null) try {
            val scaleX = 0.5f
            val scaleY = 0.5f
            val canvas = Canvas(bitmap)
            // Scaling by 0.5 makes the full-size source fit the half-size target.
            canvas.scale(scaleX, scaleY)
            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(source, 0f, 0f, paint)

            // OverLay
            canvas.drawColor(colorOverlay)
            return blur(context, bitmap)
        } catch (ignored: RSRuntimeException) {
            ignored.printStackTrace()
        }
        return bitmap
    }

    /**
     * Creates a fresh RenderScript context on each call and destroys it and each allocation in
     * finally, whether the blur succeeds or throws.
     */
    @Throws(RSRuntimeException::class)
    private fun blur(context: Context, image: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var overlayAlloc: Allocation? = null
        var result: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()

            overlayAlloc = Allocation.createFromBitmap(
                rs, image, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            // The intrinsic reads the input allocation and writes to a separate one of the same
            // type; copyTo then writes the pixels back into image.
            result =
                Allocation.createTyped(rs, overlayAlloc.type)

            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(overlayAlloc)
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            blur.setRadius(25f)
            blur.forEach(result)

            result.copyTo(image)
            return image
        } finally {
            // Release RenderScript resources on both success and failure
            rs?.destroy()
            overlayAlloc?.destroy()
            result?.destroy()

            blur?.destroy()
        }
    }
}
