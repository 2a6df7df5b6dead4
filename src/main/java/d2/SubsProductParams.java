/*
 * Immutable holder for a product type string, set through its Builder. The constructor copies the
 * value from the builder, so changing the builder afterwards leaves built instances unchanged.
 */
package d2;

public final class SubsProductParams {
    private final String productType;

    private SubsProductParams(
            Builder builder
    ) {
        productType = builder.productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public SubsProductParams build() {

            // build throws IllegalArgumentException while productType is still null.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }

            return new SubsProductParams(this);
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        private Builder() {
        }
    }
}
