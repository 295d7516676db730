package unnamed;

public final class Holder {
    public ju5 value;
}
