package com.garridor.apps.mapper

import com.garridor.apps.data.model.Sentence
import com.garridor.apps.network.response.SentenceResponse

object SentenceMapper {

    fun toSentence(sentenceDailyResponse: SentenceResponse): Sentence {
        val sentence = Sentence()
        sentence.id = sentenceDailyResponse.sentence?.id ?: ""
        // Both bodies are wrapped in quotes with a space on each side, e.g. Hi becomes ` "Hi" `. A
        // missing body gives a quoted empty string.
        sentence.body = " \"" + (sentenceDailyResponse.sentence?.body ?: "") + "\" "
        sentence.bodyEn =
            " \"" + (sentenceDailyResponse.sentence?.bodyEn ?: "") + "\" "
        // Like id, these fields fall back to an empty string when the nested sentence or the field
        // is null.
        sentence.author = sentenceDailyResponse.sentence?.author ?: ""
        sentence.authorEn = sentenceDailyResponse.sentence?.authorEn ?: ""
        sentence.likes = sentenceDailyResponse.sentence?.likes ?: ""
        sentence.dislikes = sentenceDailyResponse.sentence?.dislikes ?: ""
        sentence.urlImage = sentenceDailyResponse.sentence?.urlImage ?: ""
        sentence.dailyAt = sentenceDailyResponse.sentence?.dailyAt ?: ""
        sentence.createdAt = sentenceDailyResponse.sentence?.createdAt ?: ""
        return sentence
    }
}
