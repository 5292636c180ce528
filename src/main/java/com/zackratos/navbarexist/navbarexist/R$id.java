/*
 * Holds two integer view ids, navBar and navBarContent, as static constants.
 */
package com.zackratos.navbarexist.navbarexist;

public final class R$id {
    public static final int navBar = 2131363373;
    public static final int navBarContent = 2131363374;
}
