package selection

import android.view.View

/** A group of views of which one, [selectedView], is selected; ClickDispatcher kind 19 moves it to the tapped view. */
class SelectionGroup(var selectedView: View)
