package se.sollenia.model.mas2.api;

import com.squareup.moshi.Json;

/**
 * Request data that starts a BankID authentication: how the BankID app is started (AST on this
 * device, QR from another).
 */
public class BeginMbidAuthReqD {
    @Json(name = "startMode") public String startMode;

    public String getStartMode() { return startMode; }
    public void setStartMode(String startMode) { this.startMode = startMode; }
    public void setStartMode(MbidStartModeType startMode) { this.startMode = startMode.name(); }
}
