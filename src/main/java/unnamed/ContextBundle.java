/*
 * AutoValue value type bundling an Android Context, a name and two jl values; AutoValue generates
 * the concrete class with equals and hashCode.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ContextBundle {
    public abstract Context context();

    public abstract String name();

    public abstract jl first();

    public abstract jl second();
}
