package rest

import app.di.ServiceProviders
import app.di2.ScopedProvider
import inject.Provider
import retrofit2.Retrofit

/**
 * A scoped provider of one Retrofit over the network module's URL provider (m1), Moshi (m2) and
 * OkHttp client (m3). The build is ServiceProviders.createRetrofit's; the id only tells the
 * graph's instances apart.
 */
class RetrofitFactory(val module: Any, val m1: Provider<*>, val m2: Provider<*>, val m3: Provider<*>, val id: Int) : ScopedProvider<Retrofit> {
    override fun get(): Retrofit = ServiceProviders(module, m1, m2, m3, id).createRetrofit()
}
