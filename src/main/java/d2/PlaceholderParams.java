/*
 * Carries no data; its Builder only returns a new empty instance, so building never fails.
 */
package d2;

public final class PlaceholderParams {
    private PlaceholderParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public PlaceholderParams build() {

            return new PlaceholderParams();
        }

        private Builder() {
        }
    }
}
