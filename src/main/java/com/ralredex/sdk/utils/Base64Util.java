/*
 * Converts strings to and from Base64 text through their UTF-8 bytes, using Android's Base64 codec
 * with either its DEFAULT flags or caller-given flag bits. Each method starts from "err" and
 * returns that only if the UTF-8 conversion throws.
 */
package com.ralredex.sdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    private Base64Util() { }

    /**
     * A null input throws NullPointerException from getBytes, because only the encoding exception
     * is caught. DEFAULT flags line-wrap long output and end it with a newline.
     */
    public static String encode(String input) {
        String output = "err";
        try {
            output = Base64.encodeToString(input.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static String encode(String input, int flag) {
        String output = "err";
        try {
            output = Base64.encodeToString(input.getBytes("UTF-8"), flag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static String decode(String input) {
        String output = "err";

        // Decoding runs outside the try block, so malformed Base64 throws IllegalArgumentException
        // to the caller instead of yielding "err".
        byte[] value = Base64.decode(input, Base64.DEFAULT);
        try {
            output = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static String decode(String input, int flag) {
        String output = "err";

        byte[] value = Base64.decode(input, flag);
        try {
            output = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return output;
    }

}
