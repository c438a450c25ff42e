package binding

/** The savings editor's view binding, under the name the dispatcher (DispatchRunnable 18) shows its amount field's keyboard by. */
typealias SavingsEditorBinding = se.sollenia.core.base.databinding.SavingsEditorFragmentBinding
