/*
 * Pairs an adapter class name with the mediation id it serves, for AdapterFactory's tables;
 * getName builds the label used in that factory's log messages.
 */
package com.ralredex.sdk.internal.factory;

import com.ralredex.sdk.Mediation;

/**
 * One adapter class of a factory's table, found by name at runtime, and the mediation it serves.
 */
public class AdapterInfo {
    public final String className;
    public final int mediationId;

    public AdapterInfo(String className, int mediationId) {
        this.className = className;
        this.mediationId = mediationId;
    }

    public String getName() {
        return Mediation.getMediationName(mediationId) + " (" + className + ")";
    }
}
