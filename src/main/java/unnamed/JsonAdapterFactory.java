/*
 * Builds adapters for types whose raw class carries an AdapterBinding annotation, and returns null
 * for all other types. createAdapter instantiates the annotation's value class through the stored
 * constructor source. It turns that object into an Adapter according to what it implements, and
 * can wrap the result so it handles null.
 */
package unnamed;

public final class JsonAdapterFactory implements AdapterFactory {
    public final SyntheticMarker constructor;

    public JsonAdapterFactory(SyntheticMarker constructor) {
        this.constructor = constructor;
    }

    @Override
    public <T> Adapter<T> create(BuildContext gson, TypeToken<T> fieldType) {
        Class<? super T> rawType = fieldType.rawType;
        AdapterBinding annotation = (AdapterBinding) rawType.getAnnotation(AdapterBinding.class);
        if (annotation == null) {
            return null;
        }

        return (Adapter<T>) createAdapter(this.constructor, gson, fieldType, annotation);
    }

    public Adapter<?> createAdapter(SyntheticMarker constructor, BuildContext gson, TypeToken<?> fieldType, AdapterBinding annotation) {
        Class<?> value = annotation.value(); //value是Adapter
        Adapter<?> adapter;
        Object instance = constructor.construct(new TypeToken<>(value)).get(); //创建value的实例
        boolean nullSafe = annotation.nullSafe();
        // An Adapter instance is used as is. A factory is asked for an adapter and may return
        // null.
        if (instance instanceof Adapter) {
            adapter = (Adapter<?>) instance;
        } else {
            if (instance instanceof AdapterFactory) {
                adapter = ((AdapterFactory) instance).create(gson, fieldType);
            } else {
                boolean isAdapter = instance instanceof AdapterLike;
                // Anything that is neither AdapterLike nor SerializerLike is rejected with this
                // message.
                if (!isAdapter && !(instance instanceof SerializerLike)) {
                    String message = "Invalid attempt to bind an instance of " +
                            instance.getClass().getName() +
                            " as a @JsonAdapter for " +
                            fieldType.toString() +
                            ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory," +
                            " JsonSerializer or JsonDeserializer.";
                    throw new IllegalArgumentException(message);
                }

                // An object implementing both roles fills both slots of the wrapper; otherwise the
                // missing side is null.
                AdapterLike deserializer = isAdapter ? (AdapterLike) instance : null;
                SerializerLike serializer = instance instanceof SerializerLike ? (SerializerLike) instance : null;
                adapter = new AdapterWrapper<>(deserializer, serializer, gson, fieldType, null);
            }
        }

        // A null adapter from a factory is returned as null, without the null-safe wrapper.
        if (adapter != null) {
            if (nullSafe) {
                adapter = new NullSafeAdapter(adapter);
            }
        }
        return adapter;
    }
}
