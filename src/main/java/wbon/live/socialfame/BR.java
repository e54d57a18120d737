/*
 * Holds the data binding field index constant, with zero as its only entry.
 */
package wbon.live.socialfame;

public class BR {

    public static final int _all = 0;

}
