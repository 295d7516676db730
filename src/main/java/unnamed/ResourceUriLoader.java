/*
 * Converts an integer Android resource id into an android.resource URI and passes it to a wrapped
 * Uri loader, so any data type that loader supports can be loaded by resource id. The nested
 * factories build one such loader per target type by asking the registry for the matching Uri
 * loader. The Uri factory instead wraps UriLoaders.uriLoader, so the URI itself is the result.
 * None of the factories hold resources to release, so their teardown does nothing.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

public class ResourceUriLoader<Data> implements DataLoader<Integer, Data> {

   public final Resources resources;
   public final DataLoader<Uri, Data> uriLoader;

   public ResourceUriLoader(Resources resources, DataLoader<Uri, Data> uriLoader) {
      this.resources = resources;
      this.uriLoader = uriLoader;
   }

   @Override
   public LoadData<Data> buildLoadData(Integer model, int width, int height, Options options) {
      Uri uri = null;
      try {
         uri = Uri.parse("android.resource://"
               + resources.getResourcePackageName(model)
               + '/'
               + resources.getResourceTypeName(model)
               + '/'
               + resources.getResourceEntryName(model));
      } catch (Resources.NotFoundException e) {
         // An unknown id throws NotFoundException, which is logged only when the tag allows WARN;
         // uri stays null and the method returns null instead of delegating.
         if (Log.isLoggable("ResourceLoader", Log.WARN)) {
            Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
         }
      }
      return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
   }

   @Override
   public boolean handles(Integer model) {
      // Every Integer is accepted, so invalid ids are caught only in buildLoadData, which returns
      // null for them.
      return true;
   }

   /**
    * Factory for loading {@link InputStream}s from resource ids.
    */
   public static class ResourceInputStreamFactory
         implements DataLoaderFactory<Integer, InputStream> {

      public final Resources resources;

      public ResourceInputStreamFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      public DataLoader<Integer, InputStream> build(Registry multiFactory) {
         // Each build call wraps whichever Uri-to-InputStream loader the registry provides at that
         // moment.
         return new ResourceUriLoader<>(resources,
               multiFactory.getDataLoader(Uri.class, InputStream.class));
      }

      @Override
      public void teardown() {
         // Do nothing.
      }
   }

   /**
    * Factory for loading {@link ParcelFileDescriptor}s from resource ids.
    */
   public static class ResourceParcelFileDescriptorFactory
         implements DataLoaderFactory<Integer, ParcelFileDescriptor> {
      public final Resources resources;

      public ResourceParcelFileDescriptorFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      public DataLoader<Integer, ParcelFileDescriptor> build(Registry multiFactory) {
         return new ResourceUriLoader<>(resources,
               multiFactory.getDataLoader(Uri.class, ParcelFileDescriptor.class));
      }

      @Override
      public void teardown() {
         // Do nothing.
      }
   }

   /**
    * Factory for loading {@link AssetFileDescriptor}s from resource ids.
    */
   public static final class ResourceAssetFileDescriptorFactory
         implements DataLoaderFactory<Integer, AssetFileDescriptor> {

      public final Resources resources;

      public ResourceAssetFileDescriptorFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      public DataLoader<Integer, AssetFileDescriptor> build(Registry multiFactory) {
         return new ResourceUriLoader<>(resources,
               multiFactory.getDataLoader(Uri.class, AssetFileDescriptor.class));
      }

      @Override
      public void teardown() {
         // Do nothing.
      }
   }

   /**
    * Loads {@link Uri}s for resource ids.
    */
   public static class ResourceUriFactory implements DataLoaderFactory<Integer, Uri> {
      public final Resources resources;

      public ResourceUriFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      public DataLoader<Integer, Uri> build(Registry multiFactory) {
         // The registry argument is not consulted; the shared UriLoaders.uriLoader is wrapped
         // instead.
         return new ResourceUriLoader<>(resources, UriLoaders.uriLoader);
      }

      @Override
      public void teardown() {
         // Do nothing.
      }
   }
}
