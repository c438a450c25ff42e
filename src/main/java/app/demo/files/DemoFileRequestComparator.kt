/*
 * Orders regex matches of demo file names so that the best fit for the request's language and
 * request id comes first.
 */
package app.demo.files

class DemoFileRequestComparator(
    private val language: String?,
    private val requestId: String?,
) : Comparator<MatchResult> {

    override fun compare(o1: MatchResult, o2: MatchResult): Int {
        fun MatchResult.groupValue(groupName: String): String? {
            return groups[groupName]?.value
        }

        fun MatchResult.score(): Int {
            fun MatchResult.scoreLanguage(): Int {
                val file = groupValue("language")
                return when {
                    file == language -> 1
                    file != null -> -1
                    else -> 0
                }
            }

            fun MatchResult.scoreRequestId(): Int {
                val file = groupValue("requestId")
                return when {
                    requestId == null && file != null -> -1
                    requestId == file -> 1
                    else -> 0
                }
            }

            // The score is the count of matched groups, including the whole match, plus both
            // adjustments. For example, with language "sv" and no request id, a file with language
            // sv and no requestId group gets +1 and +1.
            return groups.count { it != null } + scoreLanguage() + scoreRequestId()
        }

        // Highest score first
        return o2.score().compareTo(o1.score())
    }

}
