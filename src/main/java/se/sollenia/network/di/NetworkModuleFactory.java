/*
 * One provider class serves three bindings, with index choosing what get() builds from target: a
 * URL config, a Moshi instance, or an empty customer-service cache.
 */
package se.sollenia.network.di;

import app.di.AppModule;

import app.di2.ScopedProvider;

import com.squareup.moshi.Moshi;

import se.sollenia.network.api.adapters.BigDecimalAdapter;
import se.sollenia.network.api.customerservice.CustomerServiceCachedData;

public final class NetworkModuleFactory implements ScopedProvider {
   /**
    * Indexes 0 and 1 need a NetworkModule target and any other index needs an AppModule, or get()
    * throws ClassCastException.
    */
   public final int index;
   public final Object target;

   public NetworkModuleFactory(int index, Object target) {
      this.index = index;
      this.target = target;
   }

   public static config.AppConfig provideUrlProvider(NetworkModule module) {
      // getClass() makes a null module throw NullPointerException.
      module.getClass();
      return new config.AppConfig(BaseUrlProvider.INSTANCE);
   }

   @Override
   public final Object get() {
      int index = this.index;
      Object target = this.target;
      switch(index) {
         case 0:
            return provideUrlProvider((NetworkModule)target);
         case 1:
            ((NetworkModule)target).getClass();
            Moshi.Builder builder = new Moshi.Builder();
            builder.add(BigDecimalAdapter.INSTANCE);
            builder.add(NetworkModule.ConditionTypeAdapter.INSTANCE);
            // addLast keeps this factory behind the two adapters added above, so those are tried
            // first.
            builder.addLast(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
            return builder.build();
         default:
            ((AppModule)target).getClass();
            return new CustomerServiceCachedData(null);
      }
   }
}
