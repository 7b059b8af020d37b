package files

import java.io.File

/** Decides whether a file belongs to a set (e.g. which cached files to keep or clear). */
interface FileMatcher {
    fun accept(file: File?): Boolean
}
