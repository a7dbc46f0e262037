package k4

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import belmevo.app.MainApplication

object BitmapUtil {
    /** The dimension in pixels. */
    fun getDimension(resId: Int): Float = MainApplication.context.resources.getDimension(resId)

    /** The logo with its corners rounded, and the target (the state badge) over its lower right corner. */
    fun createIcon(logo: Bitmap, cornerRadius: Float, target: Bitmap): Bitmap {
        // Same size as the logo; ARGB_8888 keeps the cut corners transparent.
        val icon = Bitmap.createBitmap(logo.width, logo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(icon)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat()), cornerRadius, cornerRadius, paint)
        // The target's corner meets the logo's; a target larger than the logo starts at a negative
        // offset and is clipped.
        canvas.drawBitmap(target, (logo.width - target.width).toFloat(), (logo.height - target.height).toFloat(), null)
        return icon
    }
}
