package com.valsaro.kids;

/**
 * The app's binding-variable ids, which the data binding compiler would generate. The bindings use
 * their variable ids as numbers; only _all, the id of a change to a whole observable, is named.
 */
public class BR {
  public static final int _all = 0;
}
