package com.elrivio.qr_bar_code_scanner;

/**
 * One email address of a scanned vCard with its label.
 */
public class EmailListst {

    private String email;
    private String type;

    public EmailListst(String email, String type) {
        this.email = email;
        this.type = type;
    }
}
