/*
 * Reads JSON text from the app's bundled assets: loadJsonFile opens "<name>.json" and decodes it
 * as UTF-8. Both loaders return null for a null context, and the region loader chooses its file
 * from the vz_sdk_variant string resource.
 */
package com.lanmefen.utils.utils

import android.content.Context
import com.lanmefen.utils.R
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.jvm.JvmStatic

object VzAssetsHelper {
    @JvmStatic
    fun loadTmConfig(context: Context?): String? {
        if (context == null) {
            return null
        }
        return loadJsonFile(context, "tmconfig")
    }

    @JvmStatic
    fun loadRegionEndpoints(context: Context?): String? {
        if (context == null) {
            return null
        }
        // Matching ignores case: "stage", "uat" and "dev" each select their own file, and any
        // other value falls through to prod_region_urls.
        val variant = context.resources.getString(R.string.vz_sdk_variant)
        if ("stage".equals(variant, ignoreCase = true)) {
            return loadJsonFile(context, "stage_region_urls")
        } else if ("uat".equals(variant, ignoreCase = true)) {
            return loadJsonFile(context, "uat_region_urls")
        } else if ("dev".equals(variant, ignoreCase = true)) {
            return loadJsonFile(context, "dev_region_urls")
        }
        return loadJsonFile(context, "prod_region_urls")
    }

    @JvmStatic
    fun loadJsonFile(context: Context, filename: String): String? {
        val json: String
        try {
            val fullFilename = "$filename.json"
            val inputStream = context.assets.open(fullFilename)
            // The buffer is sized by available() and filled by one read(); an IOException, such as
            // from a missing asset, is printed and returns null.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }
}
