/*
 * Immutable holder for a purchase token, created only through its Builder. build copies the token
 * into a new instance and refuses to build while no token is set.
 */
package d2;

public final class AcknowledgeParams {
    private String token;

    private AcknowledgeParams() {
    }

    public String getToken() {
        return this.token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public AcknowledgeParams build() {

            String purchaseToken = this.token;
            // Only a null token is rejected here; this is also the result of never calling
            // setToken.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
            acknowledgeParams.token = purchaseToken;

            return acknowledgeParams;
        }

        /**
         * Calls chain; a later call replaces the earlier token, and setting null makes build
         * throw.
         */
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        private Builder() {
        }
    }
}
