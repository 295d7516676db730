/*
 * Binds one reflected field of an object to a JSON value adapter. read decodes a value with
 * typeAdapter and stores it in the field by reflection. write fetches the field and encodes it,
 * either with typeAdapter directly or through a RuntimeTypeAdapterWrapper built from typeToken,
 * typeAdapter and the declared type in adapterContext. The FieldBinding superclass holds the name
 * and the serialize/deserialize flags.
 */
package unnamed;

import java.lang.reflect.Field;

public class BoundFieldAdapter extends FieldBindingFactory.FieldBinding {
    /**
     * When true, a decoded null leaves the field's current value in place instead of overwriting
     * it.
     */
    public final boolean skipNull;
    public final boolean useDirectAdapter;
    public final TypeDescriptor adapterContext;
    public final Field field;
    public final JsonContext typeToken;
    public final ValueAdapter typeAdapter;

    public BoundFieldAdapter(final FieldBindingFactory factory, final String name, final boolean serialize,
                             final boolean deserialize, final Field field, final boolean useDirectAdapter,
                             final ValueAdapter typeAdapter, final JsonContext typeToken, final TypeDescriptor adapterContext, final boolean skipNull) {
        super(name, serialize, deserialize);
        this.field = field;
        this.useDirectAdapter = useDirectAdapter;
        this.typeAdapter = typeAdapter;
        this.typeToken = typeToken;
        this.adapterContext = adapterContext;
        this.skipNull = skipNull;
    }

    @Override
    public void read(final JsonInput input, final Object o) throws IllegalAccessException {
        final Object value = this.typeAdapter.read(input);
        // The value is stored unless it is null and skipNull is set. With skipNull false, a JSON
        // null clears the field.
        if (value != null || !this.skipNull) {
            this.field.set(o, value);
        }
    }
    
    @Override
    public boolean shouldWrite(final Object obj) throws IllegalAccessException {
        // Writes only when serialization is enabled for this binding and the field does not hold
        // the object itself. This keeps a direct self-reference out of the output.
        return this.serialized && this.field.get(obj) != obj;
    }
    
    @Override
    public void write(final JsonOutput output, final Object obj) throws IllegalAccessException {
        final Object value = this.field.get(obj);
        ValueAdapter adapter;
        // When useDirectAdapter is false, a new wrapper around typeAdapter, typeToken and the
        // declared type is built on every write.
        if (this.useDirectAdapter) {
            adapter = this.typeAdapter;
        }
        else {
            adapter = new RuntimeTypeAdapterWrapper<Object>(this.typeToken, this.typeAdapter, this.adapterContext.type);
        }
        adapter.write(output, value);
    }
}
