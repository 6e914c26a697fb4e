/*
 * Declares the string name of a custom C2D_MESSAGE permission as a constant.
 */
package com.welveria.garudabrowser;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.garudabrowser.www.apps.permission.C2D_MESSAGE";
    }
}
