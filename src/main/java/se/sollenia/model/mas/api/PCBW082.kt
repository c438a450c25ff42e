package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One custody account (depå) row of the backend's PCBW082 record, with its flags, codes, dates
 * and prices.
 */
@JsonClass(generateAdapter = true)
class PCBW082(
    val allaArsredovFl: Long,
    val allaAvgiftTjFl: Long,
    val allaAvkastBerFl: Long,
    val allaBolstamFl: Long,
    val allaInfomUtdFl: Long,
    val allaInstitTilFl: Long,
    val allaRostrRegFl: Long,
    val allaVpnamnTilFl: Long,
    val allaVptypTillFl: Long,
    val arsredovFonderFl: Long,
    val avgiftTypKod: Long,
    val avvTransPrisFl: Long,
    val avvUtdataPrisFl: Long,
    val avvVardePrisFl: Long,
    val debitPeriKod: Long,
    val depaAvslDatum: String,
    val depaAvslKod: Long,
    val depaAvslUserId: String,
    val depaBen: String,
    val depaEmFl: Long,
    val depaEmInstrKod: Long,
    val depaKortNamn: String,
    val depaNr: Long,
    val depaOppnDatum: String,
    val depaReskId: Long,
    val depaSparradKod: Long,
    val depaTypKod: Long,
    val fastPris: BigDecimal,
    val forandLopnr: Long,
    val forvKtoAvtalKod: Long,
    val forvaltAgaregKod: Long,
    val huvudDepaId1: String,
    val kupSkattSats: BigDecimal,
    val minPris: BigDecimal,
    val momsBefriadFl: Long,
    val orgEnhetKod: Long,
    val porseAnslDatum: String,
    val porseAvslDatum: String,
    val radgBen: String,
    val radgId: String,
    val radgTfn: String,
    val resst: Long,
    val riskKundFomexFl: Long,
    val rowId: Long,
    val sakDepaId1: String,
    val sekrKod: Long,
    val senAviseratDatum: String,
    val senDebitAvgPeri: Long,
    val senasteLoggDatum: String,
    val sparrInstrKod: Long,
    val sparrLimit: BigDecimal,
    val sparrOverskjBel: BigDecimal,
    val sperrLimitFl: Long,
    val valKurPriTyKod: Long,
    val valKursPrioBel: BigDecimal,
    val villkoradLeverFl: Long
)
