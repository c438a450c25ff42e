package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.DigipassChallengeRspD

/**
 * The Digipass challenge that a login is to answer; null until the body has been read.
 */
open class DigipassChallengeResponse : StatusError() {
    var challenge: DigipassChallengeRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        challenge = moshi.adapter(DigipassChallengeRspD::class.java).fromJson(reader)
    }
}
