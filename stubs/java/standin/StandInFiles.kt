// Stand-in support: finds the data files of stubs/data that the stand-ins for outside services
// (Firebase backend, Airship inbox) and the local stand-in server read. Not part of any library.
package standin

import java.io.File

object StandInFiles {

    /**
     * The stubs/data folder: the system property stubs.data.dir, else root.dir/stubs/data (set by
     * the build's test runs), else the first stubs/data found from the working folder upwards.
     */
    val dataDir: File? by lazy {
        System.getProperty("stubs.data.dir")?.let { File(it) }?.takeIf { it.isDirectory }
            ?: System.getProperty("root.dir")?.let { File(it, "stubs/data") }?.takeIf { it.isDirectory }
            ?: generateSequence(File(System.getProperty("user.dir") ?: ".").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/data") }
                .firstOrNull { it.isDirectory }
    }

    /** The text of stubs/data/[path], or null when there is no such file. */
    fun read(path: String): String? =
        dataDir?.let { File(it, path) }?.takeIf { it.isFile }?.readText()
}
