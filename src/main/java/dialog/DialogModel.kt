package dialog

/**
 * What a view is handed to show as a dialog: the youth SEB id answers (SebIdDialogData) and the
 * e-invoice connection tickets (EinvoiceTicketData) reach ErrorView and ItemsView as this type.
 */
interface DialogModel
