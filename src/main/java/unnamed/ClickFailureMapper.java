/*
 * Maps a failure to the fixed string "failure_click_attok". The Throwable is logged under an
 * attestation tag only when the attestation flag is on.
 */
package unnamed;

public final class ClickFailureMapper implements Mapper {

    public static final ClickFailureMapper INSTANCE = new ClickFailureMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        JsEventHandler handler = Handlers.INSTANCE;
        if ((Boolean) Flags.attestFlag.get()) {
            AdsGlobals.INSTANCE.errorLogger.log(th, "prepareClickUrl.attestation1");
        }
        return "failure_click_attok";
    }
}
