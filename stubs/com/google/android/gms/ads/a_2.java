package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener under its short name a_2: every callback is
 * empty, for subclasses to override. No ad ever loads here, so none of them is called.
 * a() is the close callback, a(int) the failed load; b() to f() are the other callbacks.
 */
public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
