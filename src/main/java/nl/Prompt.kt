package nl

/**
 * What a send screen hands the MasAdapterView (showPrompt) for the bunt adapter to act on: the
 * files to send (request.SendFilesReq), queued as event 9.
 */
abstract class Prompt
