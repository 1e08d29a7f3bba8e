package app.emoticon2

/**
 * A built-in emoticon (EmoticonManager's BASIC, CAKECON and MOTIONCON sets): its bracketed code, which
 * is what a message carries, its set type, the grid image and the large ("_L") or animated ("_G")
 * image that a chosen emoticon shows.
 */
class EmoticonEntry(
    val tag: String,
    val type: String,
    val resourceUrl: String,
    val imageUrl: String
) : EmoticonItem() {

    val smallUrl: String
        get() = resourceUrl

    val mediumUrl: String
        get() = imageUrl
}
