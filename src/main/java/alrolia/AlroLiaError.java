/*
 * Defines the error outcomes of an operation as subclasses of one abstract base: expiry, a network
 * error, and a Failure branch that holds a generic failure with an error code and an unauthorized
 * failure. Only Generic carries data and defines value equality. The other three expose a shared
 * INSTANCE and compare by identity.
 */
package alrolia;

import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode;

public abstract class AlroLiaError {

    public static final class Expired extends AlroLiaError {

        /**
         * Expired keeps Object's equals, so a separately constructed Expired is not equal to this
         * shared one. Type checks match either object.
         */
        public static final AlroLiaError.Expired INSTANCE = new AlroLiaError.Expired();

        public Expired() {
        }
    }

    public static final class NetworkError extends AlroLiaError {

        public static final NetworkError INSTANCE = new NetworkError();

        public NetworkError() {
        }
    }

    /**
     * This layer lets callers test for any failure with one instanceof check, while Expired and
     * NetworkError stay outside it.
     */
    public static abstract class Failure extends AlroLiaError {

        public static final class Generic extends AlroLiaError.Failure {

            public final AlroLiaErrorCode errorCode;

            public Generic(AlroLiaErrorCode errorCode) {
                this.errorCode = errorCode;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof AlroLiaError.Failure.Generic)) {
                    return false;
                } else {
                    AlroLiaError.Failure.Generic o = (AlroLiaError.Failure.Generic) other;
                    // Two Generic failures are equal when their codes are the same reference, for
                    // example when both were built from one code constant.
                    return this.errorCode == o.errorCode;
                }
            }

            @Override
            public final int hashCode() {
                // Depends only on errorCode, so it agrees with equals. A null code makes this
                // throw NullPointerException, while equals still works.
                return this.errorCode.hashCode();
            }

            @Override
            public final String toString() {
                return "GENERIC(errorCode=" + this.errorCode + ")";
            }
        }

        public static final class Unauthorized extends AlroLiaError.Failure {

            public static final AlroLiaError.Failure.Unauthorized INSTANCE = new AlroLiaError.Failure.Unauthorized();

            public Unauthorized() {
            }
        }
    }
}
