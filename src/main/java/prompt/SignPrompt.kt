package prompt

/** The files a send list hands its view to send (event 9), under the name the send model builds it by. */
typealias SignPrompt = request.SendFilesReq
