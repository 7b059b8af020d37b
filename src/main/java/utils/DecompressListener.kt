package utils

/** Told when a downloaded zip of ad material has been unpacked: whether it succeeded. */
interface DecompressListener {
    fun onDecompressed(success: Boolean)
}
