package com.eltefen.config;

import com.eltefen.DisplayMode;

/**
 * Build-wide settings read as static constants.
 */
public class AppConfig {
    public static final String[] checksums = new String[]{
        "CED7FEA2417D3DE1AB7BB1F2C3F404F0",
        "9F80D2AE39F3D24280F0057269CC7E04"
    };

    /**
     * DatabaseFiles.deleteLegacyFiles deletes each name here from both the database and the files
     * directories.
     */
    public static final String[] dbFileNames = {
        "dbe.db"
    };
    public static final String[] emptyStrings = new String[] {};

    /**
     * Dialogs render translations as HTML in html mode and as raw text in text mode; any other
     * value leaves the body empty.
     */
    public static final DisplayMode displayMode = DisplayMode.html;

    /**
     * The house-ad server that AdRequest2 asks; the README starts one on this machine.
     */
    public static String adServerUrl = "http://localhost:8089/ad";
}
