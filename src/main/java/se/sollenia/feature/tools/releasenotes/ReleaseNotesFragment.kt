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
     * lazy defers requireContext() until first use in onViewCreated, when the fragment is
     * attached.
     */
    private val releaseNotesParser = lazy { ReleaseNotesLoader(requireContext()) }
    private val releaseNotesAdapter = ReleaseNotesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).run {
            // The toolbar becomes the activity's action bar, with its title cleared and the up
            // arrow shown.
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
            listOf(ReleaseNotesListItem.SectionHeader(section.version))
        }.flatten())
    }

    companion object {
        fun newInstance() = ReleaseNotesFragment()
    }
}
