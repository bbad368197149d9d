package scanner

/** Told of each code the scanner reads; returning true ends the scan. */
fun interface OnScanCallback {
    /**
     * result is the decoded text. Returning false keeps scanning with the next frame.
     */
    fun onScanResult(result: String?): Boolean
}
