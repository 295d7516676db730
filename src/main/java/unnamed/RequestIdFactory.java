/*
 * Builds a RequestJob from the event logger, the config settings, the next request ID and the
 * application ID, each read from its provider.
 */
package unnamed;

import java.math.BigInteger;

public final class RequestIdFactory implements SettingsProvider {

    public final ConfigSource idGeneratorProvider;
    public final ConfigSource sessionProvider;
    public final ConfigSource configProvider;

    public RequestIdFactory(ConfigSource idGeneratorProvider, ConfigSource sessionProvider, ConfigSource configProvider) {
        this.idGeneratorProvider = idGeneratorProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object createJob() {
        EventLogger eventLogger = (EventLogger) idGeneratorProvider.get();
        // sessionProvider must be a SettingsWrapper and configProvider an AppInfoSource, or the
        // casts throw ClassCastException.
        ConfigSettings configSettings = ((SettingsWrapper) sessionProvider).get();
        String applicationId = ((AppInfoSource) configProvider).getAppInfo().applicationId;
        RequestIdSequence sequence = configSettings.requestIdSequence;

        String nextId;
        // Locking the sequence makes read, increment and record one step: with nextValue 41 the ID
        // is "41", nextValue becomes 42 and lastId "41".
        synchronized (sequence) {
            nextId = sequence.nextValue.toString();

            sequence.nextValue = sequence.nextValue.add(BigInteger.ONE);
            sequence.lastId = nextId;
        }


        return new RequestJob(eventLogger, configSettings, nextId, applicationId);
    }
}
