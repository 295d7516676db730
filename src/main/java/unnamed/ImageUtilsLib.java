/*
 * Gathers stateless helpers used across the app: integer ranges and progressions, small list
 * builders, appending a value as text, building filter chains at a chosen scale, rethrowing fatal
 * errors, and reading or writing typed Bundle values. The same class also serves as several
 * single-method callbacks: a session closer that unregisters every handler, a config supplier, a
 * map factory and an extractor-constructor lookup by reflection.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenneno.collagemaker.MyApp;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.InvalidParameterException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * Library parts R8 had merged into ImageUtils, moved here unchanged: kotlin ranges and collection
 * helpers, a filter-chain wrapper, measurement bundle values, a gms-ads JS session closer and
 * config provider, a map constructor and a media3 extractor loader.
 */
public class ImageUtilsLib implements ListSupplier, SessionCloser, ConfigProvider, ExtractorLoader {



   /**
    * Makes an end-exclusive range by building the inclusive range up to to - 1, so intRange(0, 5)
    * gives 0..4; a to of Integer.MIN_VALUE would wrap on the subtraction, so it yields the empty
    * range instead.
    */
   public static final IntRange intRange(int from, int to) {
      if (to <= Integer.MIN_VALUE) {
         return IntRange.EMPTY;
      }
      return new IntRange(from, to - 1);
   }


   public static final IntProgression downTo(int from, int to) {
      return new IntProgression(from, to, -1);
   }


   public static final IntProgression step(IntProgression progression, int step) {
      Intrinsics.checkNotNullParameter(progression, "<this>");
      boolean isPositive = step > 0;
      Integer boxedStep = step;
      Intrinsics.checkNotNullParameter(boxedStep, "step");
      if (!isPositive) {
         throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
      }
      int first = progression.first;
      int last = progression.last;
      // The new step keeps the progression's direction: for a descending progression such as
      // downTo(10, 0), step(…, 3) gives step -3; first and last are copied as they are.
      int newStep = progression.step <= 0 ? -step : step;
      return new IntProgression(first, last, newStep);
   }


   /**
    * Returns a new mutable list holding the non-null arguments in order; no arguments or all nulls
    * give an empty list.
    */
   public static final List listOfNonNull(Object... elements) {
      ArrayList destination = new ArrayList<>();
      for (Object element : elements) {
         if (element != null) {
            destination.add(element);
         }
      }
      return destination;
   }

   /**
    * A transform's result must be a CharSequence or the cast fails; a Character is appended as one
    * char, other non-text objects through String.valueOf, and a null CharSequence makes the
    * Appendable write "null".
    */
   public static final void appendValue(Appendable appendable, Object obj, Function1 transform) throws IOException {
      CharSequence charSequence;
      if (transform != null) {
         obj = transform.invoke(obj);
         charSequence = (CharSequence) obj;
      } else if (obj != null && !(obj instanceof CharSequence)) {
         if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
            return;
         }
         charSequence = String.valueOf(obj);
      } else {
         charSequence = (CharSequence) obj;
      }
      appendable.append(charSequence);
   }


   public static List applyUnscaled(ImageSource image,
                                    FilterDescriptor desc,
                                    FilterParser parser) throws FilterException {
      // Scale is fixed at 1.0, so the chain is built at the image's own size.
      return FilterChain.apply(image, desc, 1.0F, parser);
   }

   public static BitmapFilter createBitmapFilter(ImageSource image,
                                                 FilterDescriptor desc,
                                                 boolean isThreadSafe) throws FilterException {
      // When isThreadSafe is true the scale comes from ScaleProvider; when false it is 1.0.
      List filtered = FilterChain.apply(
              image,
              desc,
              isThreadSafe ? ScaleProvider.getScale() : 1.0F,
              AppFlags.INSTANCE
      );
      return new BitmapFilter(filtered);
   }

   public static BitmapFilter createBitmapFilter(ImageSource image,
                                                 FilterDescriptor desc) throws FilterException {
      // Defaults to the ScaleProvider scale.
      return createBitmapFilter(image, desc, true);
   }

   public static SimpleFilter createSimpleFilter(ImageSource image,
                                                 FilterDescriptor desc) throws FilterException {
      List filtered = FilterChain.apply(
              image,
              desc,
              ScaleProvider.getScale(),
              SimpleFlags.INSTANCE
      );
      return new SimpleFilter(filtered);
   }


   public static TransformFilter createTransformFilter(ImageSource image,
                                                       FilterDescriptor desc) throws FilterException {
      return new TransformFilter(applyUnscaled(image, desc, MaskHelper.INSTANCE));
   }

   public static FilterK createFilterK(ImageSource image,
                                       FilterDescriptor desc) throws FilterException {
      return new FilterK(applyUnscaled(image, desc, FilterHelper.INSTANCE));
   }

   /**
    * Fatal errors are thrown straight on; any other throwable returns normally, leaving the caller
    * to handle it.
    */
   public static void rethrowFatal(Throwable throwable) {
      if (throwable instanceof VirtualMachineError) { //is base class for errors : OutOfMemoryError, StackOverflowError
         throw (VirtualMachineError) throwable;
      }
      if (throwable instanceof ThreadDeath) {
         throw (ThreadDeath) throwable;
      }
      if (throwable instanceof LinkageError) { //errors: UnsatisfiedLinkError , NoClassDefFoundError , ClassCircularityError , ClassFormatError
         throw (LinkageError) throwable;
      }
   }

   /**
    * Always throws; used where a counted index has passed Integer.MAX_VALUE.
    */
   public static final void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }


   public static final GridInfo6 EMPTY_GRID_INFO = new GridInfo6(0);

   public static final ImageUtilsLib EMPTY_INSTANCE = new ImageUtilsLib();

   public static final RangeAccessor EMPTY_RANGE_ACCESSOR = new RangeAccessor(1);

   public static final ImageUtilsLib EMPTY_INSTANCE_2 = new ImageUtilsLib();

   public ImageUtilsLib() {
   }

   /**
    * The marker parameter is ignored; it only gives a second constructor signature.
    */
   public ImageUtilsLib(ConstructorMarker marker) {
   }


   public static final int lastIndex(List list) {
      // An empty list gives -1.
      return list.size() - 1;
   }


   public static final List singletonListOf(Object item) {
      List singletonList = Collections.singletonList(item);
      Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
      return singletonList;
   }


   /**
    * Size 0 returns the shared empty list, size 1 a new immutable singleton, and larger lists are
    * returned as the same instance.
    */
   public static final List trimToSingle(List list) {
      switch (list.size()) {
         case 0:
            return EmptyList.INSTANCE;
         case 1:
            return singletonListOf(list.get(0));
         default:
            return list;
      }
   }


   /**
    * Maps 0..4 to 1..5, so toCode(2) is 3; any other index, negative ones included, gives 0.
    */
   public static int toCode(int index) {
      switch (index) {
         case 0:
            return 1;
         case 1:
            return 2;
         case 2:
            return 3;
         case 3:
            return 4;
         case 4:
            return 5;
         default:
            return 0;
      }
   }


   public static Object getValue(Bundle bundle, String key, Class type, Object defaultValue) {
      Object value = bundle.get(key);
      if (value == null) {
         return defaultValue;
      }
      // isAssignableFrom lets a subtype pass, so an Integer value is accepted when type is Number;
      // a missing key or null value has already returned defaultValue.
      if (!type.isAssignableFrom(value.getClass())) {
         throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                 key, type.getCanonicalName(), value.getClass().getCanonicalName()));
      }
      return value;
   }


   public static boolean equalsNullSafe(Object obj, Object obj2) {
      // Two nulls are equal through the identity check; a null first argument with a non-null
      // second is unequal.
      if (obj == obj2) {
         return true;
      }
      return obj != null && obj.equals(obj2);
   }


   /**
    * Always writes under the key "value": Double and Long keep their types, everything else is
    * stored as its toString, so value must not be null.
    */
   public static void putValue(Bundle bundle, Object value) {
      if (value instanceof Double) {
         bundle.putDouble("value", (Double) value);
         return;
      }
      if (value instanceof Long) {
         bundle.putLong("value", (Long) value);
         return;
      }
      bundle.putString("value", value.toString());
   }


   @Override
   public void accept(Object obj) {
      JsSession session = (JsSession) obj;
      Logger.log("Ending javascript session.");
      JsSessionImpl sessionImpl = (JsSessionImpl) session;
      // Each handler is unregistered under its own key before the set is cleared, so a second call
      // finds nothing to unregister.
      for (AbstractMap.SimpleEntry entry : (HashSet<AbstractMap.SimpleEntry>) sessionImpl.handlers) {
         Logger.log("Unregistering eventhandler: ".concat(String.valueOf(((JsEventHandler) entry.getValue()).toString())));
         sessionImpl.engine.unregister((String) entry.getKey(), (JsEventHandler) entry.getValue());
      }
      sessionImpl.handlers.clear();
   }


   @Override
   public Object get() {
      AdsFlag flag = AdsFlags.FLAG;
      return AdsServices.INSTANCE.provide().getConfig();
   }


   @Override
   public Object construct() {
      // A new empty map each call; LinkedHashMap keeps insertion order.
      return new LinkedHashMap<>();
   }


   @Override
   public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
      // Throws ClassNotFoundException when the class is absent, ClassCastException from asSubclass
      // when it is not an Extractor, and NoSuchMethodException when it has no public no-argument
      // constructor.
      return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
   }

}
