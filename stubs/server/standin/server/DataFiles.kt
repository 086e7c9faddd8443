// Stand-in server: finds the data file for a request under stubs/data (layout in the README,
// "Stand-in server and outside services").
package standin.server

import java.io.File

class DataFiles(private val root: File) {

    /**
     * The file for [method] on the path [segments] with [query] parameters, or null.
     * Each folder segment matches a folder of that name, else a folder "_" (any value). The last
     * segment, NAME, is looked up in this order (GET has no method suffix; another method, e.g.
     * POST, looks for NAME.post.json and so on):
     *  - folder NAME, then _, holding "k=v.json" for a query parameter k=v; then NAME's, else _'s "index.json",
     *    unless those folders hold "k=…" files for a parameter k of the request: an id they lack finds nothing
     *    (VenueFwk/v2/menu/101/index.post.json is app 101's whole menu list, while a menu asked for by id is _'s);
     *  - NAME.json, NAME itself when it is a file (e.g. app_config.json), then _.json; for a
     *    NAME with another extension (logo.png, terms.html) last "_.png", "_.html" and so on.
     */
    fun find(method: String, segments: List<String>, query: List<Pair<String, String>>): File? {
        val suffix = if (method.equals("GET", true) || method.equals("HEAD", true)) "" else "." + method.lowercase()
        var dir = root
        for (segment in segments.dropLast(1)) {
            dir = listOf(segment, "_").map { File(dir, it) }.firstOrNull { it.isDirectory } ?: return null
        }
        val last = segments.lastOrNull() ?: return file(File(root, "index$suffix.json"))
        val folders = listOf(File(dir, last), File(dir, "_")).filter { it.isDirectory }
        for (folder in folders) query.forEach { (k, v) -> file(File(folder, "$k=$v$suffix.json"))?.let { return it } }
        // A folder that answers a parameter by its values (an event or a menu by id) has nothing for a value it lacks.
        val byValue = query.any { (k, _) -> folders.any { folder -> folder.list()?.any { answers(it, k, suffix) } == true } }
        if (!byValue) for (folder in folders) file(File(folder, "index$suffix.json"))?.let { return it }
        val extension = last.substringAfterLast('.', "").takeIf { it.isNotEmpty() && it != "json" && suffix.isEmpty() }
        return file(File(dir, "$last$suffix.json"))
            ?: (if (suffix.isEmpty()) file(File(dir, last)) else null)
            ?: file(File(dir, "_$suffix.json"))
            ?: extension?.let { file(File(dir, "_.$it")) }
    }

    /** The text of stubs/data/[path], or null. */
    fun read(path: String): String? = file(File(root, path))?.readText()

    private fun file(f: File): File? = f.takeIf { it.isFile }

    /** Whether the file [name] is the answer of a value of the parameter [k] for the method of [suffix]. */
    private fun answers(name: String, k: String, suffix: String) =
        name.startsWith("$k=") && name.endsWith("$suffix.json") && name.removeSuffix("$suffix.json").indexOf('.') < 0
}
