/*
 * Builds the Retrofit client for SentenceApi as a chain of Dagger providers: a Gson with
 * snake_case naming and an OkHttp builder with timeouts and logging feed provideRetrofit, whose
 * Retrofit then creates the API proxy. None of the providers is scoped, so each injection of
 * SentenceApi builds a new Retrofit, client and Gson.
 */
package com.garridor.apps.di

import com.garridor.apps.frases.bonitas.BuildConfig
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.data.remote.SentenceApi
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
class NetworkModule {

    @Provides
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // A Kotlin field named sentenceText is read from and written to the JSON key
        // "sentence_text".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @Provides
    fun provideRetrofit(
        okHttpClientBuilder: OkHttpClient.Builder,
        gson: Gson,
        preferencesHelper: PreferencesManager
    ): Retrofit {

        // The base URL stored in the preferences is only used in the "dev" environment
        val baseURL = if (BuildConfig.FLAVOR == "dev")
            // Retrofit's builder rejects a base URL whose path does not end in "/", so the stored
            // value must end with one.
            preferencesHelper.baseUrl
        else
            "https://backend.example/"

        return Retrofit
                .Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClientBuilder.build())
                .build()
    }

    @Provides
    fun provideWebServicesInterface(retrofit: Retrofit): SentenceApi {
        return retrofit.create(SentenceApi::class.java)
    }

    @Provides
    fun provideOkHttpClientBuilder(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // 15000 ms gives 15 seconds each to connect and to wait between reads.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS)
        // This application interceptor at NONE logs nothing; the network interceptor added next
        // logs the full headers and bodies of each request and response.
        builder.addInterceptor(createNoneLevelInterceptor())
        builder.addNetworkInterceptor(httpLoggingInterceptor)
        return builder
    }

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY
        return logger
    }

    companion object {

        private fun createNoneLevelInterceptor(): HttpLoggingInterceptor {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.NONE
            return logger
        }
    }

}
