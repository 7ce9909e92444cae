/*
 * Bundles a status code, message and payload into a Result with final fields. Outside this
 * package, create is the only way to build one, since Result's constructor is package-private.
 */
package app.signature;

/**
 * Makes result values: a status code with an optional message and payload.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    public static Result create(int statusCode, String message, Object data) {
        return new Result(statusCode, message, data);
    }

    public static final class Result {
        public final int statusCode;
        public final String message;
        public final Object data;

        Result(int statusCode, String message, Object data) {
            this.statusCode = statusCode;
            this.message = message;
            this.data = data;
        }

        @Override
        public String toString() {
            // A null message or data prints as "null" through string concatenation.
            return "Result{statusCode=" + statusCode + ", message=" + message + ", data=" + data + "}";
        }
    }
}
