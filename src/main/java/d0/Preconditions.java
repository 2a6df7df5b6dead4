/*
 * Static checks on arguments, state and nulls that either return the checked value or throw at
 * once.
 */
package d0;

public abstract class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * b returns a non-negative value unchanged; a negative one such as -1 throws
     * IllegalArgumentException with no message, and c does the same with the given message.
     */
    public static int b(int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    public static int c(int value, String message) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Calling getClass on a null reference throws NullPointerException without a message.
     */
    public static <T> T d(T reference) {
        reference.getClass();
        return reference;
    }

    /**
     * errorMessage goes through String.valueOf, so a null message becomes the text "null".
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
