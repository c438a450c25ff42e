package holderactions

/**
 * What handles a tapped holder's action (ClickActionListener kind 8 casts to it; that holder offers
 * no action, so no member is read).
 */
interface HolderActionHandler
