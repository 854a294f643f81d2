package app.modules.connector.commerce;

/** Hears the outcome of ICommerceProvider.showOfferWithCallback. */
public interface CommerceCallback {
}
