/*
 * Packs a version, with major fixed at 1, into one Int with one byte per part, so comparison,
 * equality and hashing all use that code.
 */
package app.ui.result

class Version(val minor: Int, val patch: Int) : Comparable<Version> {
    val major = 1

    val versionCode: Int

    init {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) { "Version components are out of range: $major.$minor.$patch" }
        // For CURRENT, 1.8.21, this gives 65536 + 2048 + 21 = 67605. The 0..255 check keeps the
        // parts from overlapping.
        this.versionCode = (major shl 16) + (minor shl 8) + patch
    }

    override operator fun compareTo(other: Version): Int = versionCode - other.versionCode

    override fun equals(other: Any?): Boolean = other is Version && versionCode == other.versionCode

    override fun hashCode(): Int = versionCode

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        val CURRENT = Version(8, 21)
    }
}
