/*
 * Public-field holder of an offer's mortgage teaser; payment is a double, so it can carry
 * fractions.
 */
package cz.evravan.client.entities;

/**
 * Mortgage teaser of an offer: the lender's logo, the monthly payment and the page's URL.
 */
public class Mortgage {
    public String logo;
    public double payment;
    public String url;

    public String getLogo() {
        return logo;
    }

    public double getPayment() {
        return payment;
    }

    public String getUrl() {
        return url;
    }
}
