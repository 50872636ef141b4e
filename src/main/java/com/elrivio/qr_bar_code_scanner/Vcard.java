/*
 * Holds the pieces of one scanned vCard as plain strings that are set one at a time and read back
 * through getters. The address is kept both as one value and as separate street, city, state, zip
 * code and country fields. Nothing here parses, checks or joins the values; each setter only
 * stores what it is given.
 */
package com.elrivio.qr_bar_code_scanner;

/**
 * The fields read from a scanned vCard for the contact editor.
 */
public class Vcard {

    /**
     * Each field stays null until its setter runs, so a card that lacks a part leaves that getter
     * returning null rather than an empty string.
     */
    private String firtsName;
    private String lastName;
    private String displayName;
    private String title;
    private String org;
    private String url;
    private String email;
    private String adr;
    /**
     * The five split address fields are independent of each other and of adr, so setting one
     * leaves all the others unchanged.
     */
    private String street;
    private String city;
    private String state;
    private String zipCode;
    private String country;

    public void setFirtsName(String firtsName) {
        this.firtsName = firtsName;
    }

    public String getFirtsName() {
        return firtsName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getOrg() {
        return org;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
