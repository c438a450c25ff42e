/*
 * Shows the release notes as one flat scrolling list under a toolbar with an up button. On view
 * creation it loads the sections through ReleaseNotesLoader, turns each section into a header row
 * followed by its item rows, and submits the result to ReleaseNotesAdapter. Each row's text
 * follows the language of the device's first locale.
 */
package se.sollenia.feature.tools.releasenotes

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import se.sollenia.feature.tools.databinding.FragmentReleaseNotesBinding
import se.sollenia.ungdom.R
import app.util.BaseFragment
import delegates.viewBinding

class ReleaseNotesFragment : BaseFragment(R.layout.fragment_release_notes) {
    private val binding by viewBinding(FragmentReleaseNotesBinding::bind)
    /**
     * Built only on the first read of value, since requireContext() fails while the fragment is
     * detached.
     */
    private val releaseNotesParser = lazy { ReleaseNotesLoader(requireContext()) }
    private val releaseNotesAdapter = ReleaseNotesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.run {
                title = null
                setDisplayHomeAsUpEnabled(true)
            }
        }

        with(binding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = releaseNotesAdapter
        }

        // Falls back to an empty list when the release notes can't be loaded
        releaseNotesAdapter.submitList(releaseNotesParser.value.run {
            try {
                loadReleaseNotes()
            } catch (e: Exception) {
                emptyList()
            }
        }.map { section ->
            listOf(ReleaseNotesListItem.SectionHeader(section.version)) + section.items.mapNotNull(::toListItem)
        }.flatten())
    }

    /** A note's row in the app's language (Swedish, else English), its icon or image the drawable its image_name names; a type of none is left out. */
    private fun toListItem(item: ParsedReleaseNotesItem): ReleaseNotesListItem? {
        // Only the language code of the first locale counts, so sv-FI also picks Swedish.
        val swedish = resources.configuration.locales[0].language == "sv"
        val title = (if (swedish) item.swedish_title else item.english_title).orEmpty()
        val body = if (swedish) item.swedish_body else item.english_body
        // getIdentifier returns 0 when no drawable has that name, as for the empty name a null
        // image_name becomes.
        val image = resources.getIdentifier(item.image_name.orEmpty(), "drawable", requireContext().packageName)
        return when (item.type) {
            "feature" -> ReleaseNotesListItem.Feature(title, body)
            "feature_with_icon" -> ReleaseNotesListItem.FeatureWithIcon(title, body, image)
            "image" -> ReleaseNotesListItem.Image(image, (if (swedish) item.swedish_accessibility_label else item.english_accessibility_label).orEmpty())
            else -> null
        }
    }

    companion object {
        fun newInstance() = ReleaseNotesFragment()
    }
}
