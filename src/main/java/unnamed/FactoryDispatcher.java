/*
 * Builds one of two objects, chosen by kind. Kind 0 gathers dependencies from a HelperProvider and
 * assembles a ViewBinding. Any other kind turns a BannerConfigSource's requested size and the
 * display metrics into BannerData. Kind 0 throws NullPointerException with the @Provides message
 * when a required wrapper value or the executor is null.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Objects;

public final class FactoryDispatcher implements AbstractCallbackBase {
    public final int kind;
    public final Object source;

    public FactoryDispatcher(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object createInstance(Object data) {
        switch (kind) {
            case 0: {
                HelperProvider helper = (HelperProvider) source;
                RequestContext requestContext = (RequestContext) helper.wrapper.requestContext;
                Objects.requireNonNull(requestContext, "Cannot return null from a non-@Nullable @Provides method");
                // The same adRequestData is read here and again for the flow formatter, and each
                // read gets its own null check.
                AdRequestData adRequestData = (AdRequestData) helper.wrapper.adRequestData;
                Objects.requireNonNull(adRequestData, "Cannot return null from a non-@Nullable @Provides method");
                EventLogger eventLogger = (EventLogger) helper.eventLogger.get();
                FormatSource formatSource = (FormatSource) helper.formatSource.get();
                ClockSource clock = helper.component.settings.clock;
                AdRequestData flowRequestData = (AdRequestData) helper.wrapper.adRequestData;
                Objects.requireNonNull(flowRequestData, "Cannot return null from a non-@Nullable @Provides method");
                String packageName = helper.wrapper.packageName;
                StateStore stateStore = (StateStore) helper.component.stateStore.get();
                AnchorInfo anchor = helper.wrapper.getAnchorId();
                FlowStateFormatter flowStateFormatter = new FlowStateFormatter(flowRequestData, packageName, stateStore, anchor);

                Formatter formatter = (Formatter) helper.formatter.get();

                int capacityHint = ImmutableSetBase.capacityHint;
                // The set starts with a capacity of 2, then holds the default entries plus one
                // ExecutorWrapper that pairs the key manager with the shared executor.
                SetBuilder builder = new SetBuilder(2);
                builder.addAll(helper.component.settings.defaultEntries);

                KeyManager keyManager = (KeyManager) helper.component.keyManager.get();
                ListeningExecutor executor = ExecutorHolder.executor;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");

                builder.add(new ExecutorWrapper(keyManager, executor));
                ImmutableSetBase immutableSet = builder.build();

                ListFormatter listFormatter = new ListFormatter(immutableSet);

                ConfigSource configSource = new ConfigSource(requestContext, adRequestData, eventLogger, formatSource,
                        clock, flowStateFormatter, formatter, listFormatter);

                // The view, provider, options, density and flags are copied unchanged from the
                // helper's view params.
                BannerViewParams params = helper.viewHolder;
                View view = params.view;
                ViewProvider viewProvider = params.provider;
                ViewOptions options = params.options;
                int density = params.density;
                boolean enabled = params.enabled;
                boolean visible = params.visible;

                ClickCallback clickCallback = (ClickCallback) helper.appComponent.clickCallback.get();
                RequestContext holderContext = (RequestContext) helper.wrapper.requestContext;
                Objects.requireNonNull(holderContext, "Cannot return null from a non-@Nullable @Provides method");
                EventTracker eventTracker = (EventTracker) helper.appComponent.eventTracker.get();
                ContextHolder holder = new ContextHolder(clickCallback, holderContext, eventTracker);

                return new ViewBinding(configSource, view, viewProvider, options, density, enabled, visible, holder);
            }
            default: {
                BannerConfigSource source = (BannerConfigSource) this.source;
                ResourceEntry entry = (ResourceEntry) data;
                Descriptor screenInfo = source.request.adSize;
                Descriptor[] e2 = screenInfo.supportedSizes;

                String s1 = null;
                boolean b1 = false;
                boolean b2 = false;

                // Finds the format of the first non-default size and whether any default size
                // appears. index2 counts the default entries, and the loop stops once a
                // non-default format is found and at least one default has been seen. With no size
                // list, the descriptor's own format and default flag are used.
                if (e2 != null) {
                    int index2 = 0;

                    for (Descriptor screenInfo2 : e2) {
                        if (!screenInfo2.defaultSize && !b2) {
                            s1 = screenInfo2.format;
                            b2 = true;
                        }
                        if (screenInfo2.defaultSize) {
                            if (!b1) {
                                b1 = true;
                                index2 = 1;
                            } else {
                                ++index2;
                            }
                        }
                        if (b2 && index2 != 0) {
                            break;
                        }
                    }
                } else {
                    s1 = screenInfo.format;
                    b1 = screenInfo.defaultSize;
                }

                Resources resources = source.context.getResources();
                DisplayMetrics m;

                float d = 0.0F;
                int w = 0;
                int h = 0;
                String s2 = null;

                // When resources or metrics are missing, density, width and height stay 0 and the
                // locale identifier stays null; the size string then keeps -1 and -2 unconverted.
                if (resources != null && (m = resources.getDisplayMetrics()) != null) {
                    d = m.density;
                    w = m.widthPixels;
                    h = m.heightPixels;
                    s2 = ((Locale) source.settingsProvider.current()).getIdentifier();
                }

                StringBuilder a = new StringBuilder();
                // The list is read again because the first loop used e2 only for scanning, and b2
                // is reset so it now means "a default size was present".
                e2 = screenInfo.supportedSizes;

                if (e2 != null) {
                    b2 = false;

                    int n2 = e2.length;

                    for (int k = 0; k < n2; k++) {
                        Descriptor e = e2[k];

                        if (e.defaultSize) {
                            b2 = true;
                            continue;
                        }
                        if (a.length() != 0) {
                            a.append("|");
                        }
                        int v1 = e.width;
                        // A width of -1 becomes widthPixels divided by density, truncated. For
                        // example, 1080 px at density 2.75 gives 392.
                        if (v1 == -1 && d != 0.0F) {
                            v1 = (int) (e.widthPixels / d);
                        }

                        a.append(v1);
                        a.append("x");
                        int v2 = e.height;
                        // A height of -2 is converted the same way from heightPixels.
                        if (v2 == -2 && d != 0.0F) {
                            v2 = (int) (e.heightPixels / d);
                        }

                        a.append(v2);
                    }
                    // Default sizes are not written in the loop. A single "320x50" goes at the
                    // front instead, so a list of [default, 300x250] gives "320x50|300x250".
                    if (b2) {
                        if (a.length() != 0) {
                            a.insert(0, "|");
                        }
                        a.insert(0, "320x50");
                    }
                }

                CharSequence context = a;
                // Without a size list the string is empty.
                String s3 = context.toString();

                return new BannerData(screenInfo, s1, b1, s3, d, w, h, s2, source.request.sizeFlag);
            }
        }
    }
}
