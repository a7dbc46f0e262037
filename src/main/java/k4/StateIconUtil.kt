package k4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import belmevo.app.MainApplication

/**
 * Decodes anew on each call; nothing is cached.
 */
object StateIconUtil {
    /** The state image whose drawable id is iconData. */
    fun getIcon(iconData: Int): Bitmap = BitmapFactory.decodeResource(MainApplication.context.resources, iconData)
}
