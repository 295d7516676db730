package unnamed;

public abstract class Initializable extends BaseInitializer {
    public boolean initialized;

    public Initializable(SharedState sharedState) {
        super(sharedState);
        // Each instance is counted as pending at construction, and completedCount rises once when
        // it initializes.
        this.state.pendingCount++;
    }

    /** Marks the object initialized right away when {@link #canInitialize()} returns false. */
    public final void tryInitialize() {
        // A second call throws. When canInitialize() returns true this does nothing, leaving the
        // work to initialize().
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!this.canInitialize()) {
            this.state.completedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    /** Runs {@link #onInitialize()} and marks the object initialized. */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // onInitialize runs first. If it throws, the object stays uninitialized and uncounted.
            this.onInitialize();
            this.state.completedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public void onInitialize() {}

    public abstract boolean canInitialize();

    /** Enforces that this object has been initialized. */
    public final void ensureInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Returns true if this object is initialized. */
    public final boolean isInitialized() {
        return this.initialized;
    }
}
