package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A registrar whose payment files wait for attest (PCBW3022): its id, name and role, the customer it
 * registers for and how many files wait.
 */
@Parcelize
class PCBW3022(
    val registrarId: String?,
    val registrarName: String?,
    val registrarRole: String?,
    val customerNumber: String?,
    val attestCount: Long?
) : Parcelable
