/*
 * Models an operation's outcome as one of three states: success, in progress, or failure carrying
 * its cause. Shared success and in-progress instances are held as interface constants, and each
 * state prints a fixed label.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface ResultStates {

    @SuppressLint("SyntheticAccessor")
    public final ResultState.Success SUCCESS = new ResultState.Success();

    @SuppressLint("SyntheticAccessor")
    public final ResultState.InProgress IN_PROGRESS_STATE = new ResultState.InProgress();

    public static abstract class ResultState {

        public static final class Failure extends ResultState {

            public final Throwable cause;

            public Failure(Throwable throwable) {
                this.cause = throwable;
            }

            /**
             * A null cause throws NullPointerException here; a null message prints as null.
             */
            @Override public String toString() {
                return String.format("FAILURE (%s)", this.cause.getMessage());
            }
        }

        public static final class InProgress extends ResultState {

            /**
             * Private, so instances are created only inside ResultStates, such as
             * IN_PROGRESS_STATE.
             */
            private InProgress() {
            }

            @Override public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends ResultState {

            public Success() {
            }

            @Override public String toString() {
                return "SUCCESS";
            }
        }
    }
}
