package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper class for urls that returns a {@link GlideUrl} {@link ModelLoader} for http and https
 * {@link Uri Uris}.
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {

  public static final Set<String> supportedSchemes =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
  public final ModelLoader<GlideUrl, InputStream> modelLoader;

  /** The default factory for {@link HttpUriLoader HttpUriLoaders}. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public HttpUriLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
    this.modelLoader = modelLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      Uri uri, int width, int height, Options options) {
    return modelLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(Uri uri) {
    return supportedSchemes.contains(uri.getScheme());
  }
}
