/*
 * Read-only Gson model of a payment request's reply. Any of its four strings is null when its key
 * is missing from the reply.
 */
package com.weltalin.app.objects;

/**
 * Answer to a payment request: the payment reference and, for bank transfers, the CLABE,
 * agreement number and bank name.
 */
public class InitiatePaymentObject {
    private String reference;
    private String clabe;
    private String agreementNumber;
    private String bankName;

    public String getReference() {
        return reference;
    }

    public String getClabe() {
        return clabe;
    }

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
