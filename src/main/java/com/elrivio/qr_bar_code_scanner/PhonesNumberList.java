package com.elrivio.qr_bar_code_scanner;

/**
 * One phone number of a scanned vCard with its label (Work, Cell, Fax, Home, Custom).
 */
public class PhonesNumberList {

    private String number;
    private String type;

    public PhonesNumberList(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
