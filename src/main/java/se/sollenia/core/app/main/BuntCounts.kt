package se.sollenia.core.app.main

import app.attest.pending.AttestCounts

// The tab badge's counts: A the tasks' and B the files' count of each kind.
internal val AttestCounts.filesToAdd get() = filesToAddCount
internal val AttestCounts.toSendA get() = tasksToSendCount
internal val AttestCounts.toSendB get() = filesToSendCount
internal val AttestCounts.toAuthoriseA get() = taskRegistrarsToAttestCount
internal val AttestCounts.toAuthoriseB get() = fileRegistrarsToAttestCount
internal val AttestCounts.pendingA get() = tasksWaitingForAttestCount
internal val AttestCounts.pendingB get() = filesWaitingForAttestCount
