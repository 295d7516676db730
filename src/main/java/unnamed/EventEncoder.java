/*
 * Formats a log event by letting the enricher work on the event's field map and then encoding that
 * same map into the returned string; prepare does nothing.
 */
package unnamed;

import java.util.Map;

public final class EventEncoder implements EventFormatter {
    public final FieldEncoder encoder;
    public final FieldEnricher enricher;

    public EventEncoder(FieldEncoder encoder, FieldEnricher enricher) {
        this.encoder = encoder;
        this.enricher = enricher;
    }

    @Override // unnamed.EventFormatter
    public final void prepare(LogEvent event) {
    }

    @Override // unnamed.EventFormatter
    public final String format(LogEvent event) {
        Map fields = event.getFields();
        // The encoder receives the map after enrichment, so anything the enricher adds or changes
        // appears in the output.
        this.enricher.enrich(fields);
        return this.encoder.encode(fields);
    }
}
