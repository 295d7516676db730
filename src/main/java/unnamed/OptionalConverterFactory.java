/*
 * Converter factory that handles only Optional<T> response types. It looks up the retrofit
 * instance's body converter for T and wraps it, so a null conversion becomes Optional.empty(). For
 * any other type it returns null to decline.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/** A converter which supports Java 8 {@code Optional<T>} by unwrapping it. */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends ValueConverter.Factory {
  public static final ValueConverter.Factory INSTANCE = new OptionalConverterFactory();

  @Override
  public @Nullable
  ValueConverter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, RetrofitInstance retrofit) {
    // The raw-type check means Optional<User> is accepted, while List<User> or a plain User is
    // declined.
    if (TypeUtils.getRawType(type) != Optional.class) {
      return null;
    }

    // Optional<T> must be parameterized, so find the inner type T.
    Type innerType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) type);

    // The inner converter is resolved once, when the converter is created, and reused for every
    // response body.
    ValueConverter<ResponseBody, Object> delegate =
        retrofit.getBodyConverter(innerType, annotations);

    return new OptionalConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalConverter<T> implements ValueConverter<ResponseBody, Optional<T>> {
    public final ValueConverter<ResponseBody, T> delegate;

    public OptionalConverter(ValueConverter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public Optional<T> convert(ResponseBody value) {
      // A null result from the inner converter becomes an empty Optional, while a non-null one is
      // wrapped; exceptions from the inner converter pass through unchanged.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
