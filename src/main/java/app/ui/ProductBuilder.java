/*
 * Checks the two fields set on it before building a Product from this builder.
 */
package app.ui;

import billing.Product;

public final class ProductBuilder {
    public String productId;
    public String productType;

    /**
     * Checks run in this order: type first_party is refused, then a null id, then a null type.
     * Example: type first_party with a null id reports the serialized doc id message, not the
     * missing-id one.
     */
    public Product build() {
        if ("first_party".equals(this.productType)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
        if (this.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (this.productType != null) {
            return new Product(this);
        }
        throw new IllegalArgumentException("Product type must be provided.");
    }
}
