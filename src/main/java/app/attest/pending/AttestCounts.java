/*
 * Keeps public, mutable counters of pending attest items. Callers write most of them directly, and
 * applyAttestData derives the two registrar counts from an AttestOverviewData. totalCount adds
 * every counter into one number and includes filesToAddCount only while the files-to-add toggle is
 * on. reset clears the directly written counters but leaves the registrar data as it is.
 */
package app.attest.pending;

import app.config.FeatureConfig;
import app.features.FeatureToggles;
import attest.AttestOverviewData;

import kotlinx.coroutines.internal.StringHelpers;

public final class AttestCounts {
    public boolean hasAttestData;
    public boolean hasBuntData;

    public int eInvoiceCount;
    public int fileRegistrarsToAttestCount;
    public int filesToAddCount;
    public int filesToSendCount;
    public int filesWaitingForAttestCount;
    public int taskRegistrarsToAttestCount;
    public int tasksToSendCount;
    public int tasksWaitingForAttestCount;

    /**
     * Zeroes the six directly written counts and hasBuntData. The two registrar counts and
     * hasAttestData keep their values until the next applyAttestData.
     */
    public final void reset() {
        filesToSendCount = 0;
        filesWaitingForAttestCount = 0;
        filesToAddCount = 0;
        tasksToSendCount = 0;
        tasksWaitingForAttestCount = 0;
        eInvoiceCount = 0;
        hasBuntData = false;
    }

    /**
     * Adds both registrar counts, both to-send counts, both waiting counts and eInvoiceCount.
     * Example: registrars 2+1, to-send 3+0, waiting 1+1 and eInvoices 2 give 10; with
     * filesToAddCount 4 the result is 14 if the toggle is on, else 10.
     */
    public final int totalCount() {
        int registrarsToAttest = (fileRegistrarsToAttestCount + taskRegistrarsToAttestCount + (filesToSendCount + tasksToSendCount));
        int waitingForAttest = registrarsToAttest + (filesWaitingForAttestCount + tasksWaitingForAttestCount) + eInvoiceCount;
        FeatureConfig config = FeatureToggles.config;
        // Files to add only count when the feature is enabled
        return FeatureToggles.Holder.getInstance()
                .isFilesToAddEnabled() ? waitingForAttest + filesToAddCount : waitingForAttest;
    }

    /**
     * File registrars count the plain and the iso lists together, and hasAttestData is set true
     * only here. A null argument or null list throws NullPointerException.
     */
    public final void applyAttestData(AttestOverviewData attestOverviewData) {
        fileRegistrarsToAttestCount = attestOverviewData.fileRegistrars.size() + attestOverviewData.isoFileRegistrars.size();
        taskRegistrarsToAttestCount = attestOverviewData.taskRegistrars.size();

        hasAttestData = true;
    }

    @Override
    public final String toString() {
        // Writes all ten fields as key: value pairs inside braces, flags first.
        return StringHelpers.appendAndBuild(new StringBuilder("{ hasBuntData: ")
                .append(hasBuntData)
                .append(", hasAttestData: ")
                .append(hasAttestData)
                .append(", filesToSendCount: ")
                .append(filesToSendCount)
                .append(", filesWaitingForAttestCount: ")
                .append(filesWaitingForAttestCount)
                .append(", fileRegistrarsToAttestCount: ")
                .append(fileRegistrarsToAttestCount)
                .append(", filesToAddCount: ")
                .append(filesToAddCount)
                .append(", tasksToSendCount: ")
                .append(tasksToSendCount)
                .append(", tasksWaitingForAttestCount: ")
                .append(tasksWaitingForAttestCount)
                .append(", taskRegistrarsToAttestCount: ")
                .append(taskRegistrarsToAttestCount)
                .append(", eInvoiceCount: "), eInvoiceCount, " }");
    }
}
