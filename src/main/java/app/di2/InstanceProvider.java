package app.di2;

public final class InstanceProvider<T> implements ScopedProvider<T> {
   /**
    * Holds null through the constructor, which unlike of() does not reject null.
    */
   public static final InstanceProvider<Object> EMPTY = new InstanceProvider<>(null);
   public final T instance;

   public InstanceProvider(T instance) {
      this.instance = instance;
   }

   /**
    * Rejects null; get() then always returns this same object.
    */
   public static InstanceProvider of(Object instance) {
      if(instance == null) {
         throw new NullPointerException("instance cannot be null");
      }
      return new InstanceProvider<>(instance);
   }

   /** of() under the name the upcoming transactions and savings screens call, typed by the instance. */
   @SuppressWarnings("unchecked")
   public static <T> InstanceProvider<T> create(T instance) {
      return (InstanceProvider<T>) of(instance);
   }

   @Override
   public final T get() {
      return this.instance;
   }
}
