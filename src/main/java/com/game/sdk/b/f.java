package com.game.sdk.b;

/** One saved account: a the account name, d its password, e its login token. */
public class f {
    public String a;
    public String d;
    public String e;

    public f(String a, String d, String e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }
}
