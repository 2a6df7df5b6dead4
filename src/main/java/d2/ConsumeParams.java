/*
 * Immutable holder for a purchase token, built only through its Builder. build copies the token
 * into a fresh instance and throws while the token is still null.
 */
package d2;

public final class ConsumeParams {
    private String token;

    private ConsumeParams() {
    }

    public String getToken() {
        return this.token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public ConsumeParams build() {
            String purchaseToken = this.token;

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            ConsumeParams consumeParams = new ConsumeParams();
            consumeParams.token = purchaseToken;

            return consumeParams;
        }

        /**
         * Chainable; the last token set before build wins, and a null one makes build fail.
         */
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        private Builder() {
        }
    }
}
