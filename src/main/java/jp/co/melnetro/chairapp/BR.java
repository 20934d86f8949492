package jp.co.melnetro.chairapp;

/**
 * Ids of the bindable properties. 0 stands for every property of an object; the bindings' change
 * handlers take only that one.
 */
public class BR {
  public static final int _all = 0;
}
