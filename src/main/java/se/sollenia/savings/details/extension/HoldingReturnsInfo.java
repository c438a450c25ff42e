/*
 * Bundles a holding with a symbol list and a label supplier, so callers can ask whether the
 * holding has any historical returns and look up a return for the current label.
 */
package se.sollenia.savings.details.extension;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.functions.Function0;

import se.sollenia.model.mas2.adapter.savings.Holding;

public final class HoldingReturnsInfo {
    public final Holding holding;
    public final Function0<String> labelProvider;
    public final List<String> symbols;

    public HoldingReturnsInfo(List<String> symbols, Function0<String> labelProvider, Holding holding) {
        this.holding = holding;
        this.labelProvider = labelProvider;
        this.symbols = symbols;
    }

    /**
     * True only when historicalReturns exists and at least one of its ten return fields is
     * non-null; if all ten are null, this counts as no history.
     */
    public boolean hasHistoricalReturns() {
        var historicalReturn = holding.historicalReturns;
        return historicalReturn != null
            && !(historicalReturn.firstReturn == null && historicalReturn.secondReturn == null && historicalReturn.thirdReturn == null && historicalReturn.fourthReturn == null &&
                historicalReturn.fifthReturn == null && historicalReturn.sixthReturn == null && historicalReturn.seventhReturn == null && historicalReturn.eighthReturn == null && historicalReturn.ninthReturn == null && historicalReturn.tenthReturn == null);
    }

    /**
     * The supplier runs on every call, so the label is not cached and can differ between calls.
     */
    public String getLabel() {
        return labelProvider.invoke();
    }

    /**
     * Takes a fresh label through getLabel, then hands the holding, symbols and label to
     * findHistoricalReturn, whose result is returned unchanged.
     */
    public BigDecimal getReturn() {
        return HoldingDetailsHelperKt.findHistoricalReturn(holding, symbols, getLabel());
    }
}
