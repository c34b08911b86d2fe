/*
 * Holds per-instance string settings, four boolean flags, a flag that starts true, a long value
 * and a key-to-value map, all reached through one-letter accessors. Setter and getter letters do
 * not line up with the fields they touch; for example g(String) writes h, which t() reads back.
 * The map is read and changed only through the three a(...) overloads that touch it, x() and y(),
 * all under a static lock shared by every instance. w() blanks most scalar fields but leaves the
 * map, v, and the strings set by b(String) through f(String), p(String), q(String) and k(String).
 */
package com.huawei.hianalytics.a;

import java.util.HashMap;

public class c_2 {
    /**
     * Static, so map access in every instance of this class waits on this one monitor rather than
     * on the instance.
     */
    private static Object a = new Object();

    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;
    private String l;
    private boolean m;
    private boolean n;
    private boolean o;
    private boolean p;
    private String r;
    private String s;
    private String t;
    private String w;

    private long k;
    private String q;
    private String u;
    private boolean v;
    private String x;

    /**
     * Guarded by the static lock a; no code here assigns it after construction, so it is never
     * null.
     */
    private HashMap<Object, String> y;

    /**
     * Only k, q, u, v, x and y start with values here; other strings stay null until set, so
     * getters such as h() or v() can return null before their matching setter runs.
     */
    public c_2() {
        k = 0l;
        q = "";
        u = "";
        v = true;
        x = "";
        y = new HashMap<>();
    }

    public String a() {
        return this.q;
    }

    public void a(long value) {
        this.k = value;
    }

    public void a(String value) {
        this.q = value;
    }

    /**
     * A repeated key overwrites the earlier value, as HashMap.put does.
     */
    public void a(String key, String group, String value) {
        synchronized (a) {
            this.y.put(key, value);
        }
    }

    /**
     * A null argument is skipped; entries from hashMap replace existing ones with equal keys.
     */
    public void a(HashMap<Object, String> hashMap) {
        synchronized (a) {
            if (!(this.y == null || hashMap == null)) {
                this.y.putAll(hashMap);
            }
        }
    }

    public void a(boolean value) {
        this.p = value;
    }

    public void b(String value) {
        this.b = value;
    }

    public void b(boolean value) {
        this.n = value;
    }

    public boolean b() {
        return this.p;
    }

    public void c(String value) {
        this.c = value;
    }

    public void c(boolean value) {
        this.o = value;
    }

    public boolean c() {
        return this.o;
    }

    public void d(String value) {
        this.d = value;
    }

    public void d(boolean value) {
        this.m = value;
    }

    public boolean d() {
        return this.n;
    }

    public void e(String value) {
        this.e = value;
    }

    public void e(boolean value) {
        this.v = value;
    }

    public boolean e() {
        return this.m;
    }

    public String f() {
        return this.u;
    }

    public void f(String value) {
        this.f = value;
    }

    public String g() {
        return this.x;
    }

    /**
     * Writes h, which t() reads back.
     */
    public void g(String value) {
        this.h = value;
    }

    public String h() {
        return this.b;
    }

    public void h(String value) {
        this.i = value;
    }

    public String i() {
        return this.c;
    }

    public void i(String value) {
        this.s = value;
    }

    public String j() {
        return this.d;
    }

    public void j(String value) {
        this.t = value;
    }

    public String k() {
        return this.e;
    }

    public void k(String value) {
        this.w = value;
    }

    public String l() {
        return this.f;
    }

    public void l(String value) {
        this.u = value;
    }

    public String m() {
        return this.t;
    }

    public void m(String value) {
        this.x = value;
    }

    public String n() {
        return this.s;
    }

    public void n(String value) {
        this.r = value;
    }

    public String o() {
        return this.w;
    }

    public void o(String value) {
        this.l = value;
    }

    public String p() {
        return this.r;
    }

    public void p(String value) {
        this.j = value;
    }

    public String q() {
        return this.l;
    }

    public void q(String value) {
        this.g = value;
    }

    public long r() {
        return this.k;
    }

    public String s() {
        return this.j;
    }

    public String t() {
        return this.h;
    }

    public String u() {
        return this.i;
    }

    public String v() {
        return this.g;
    }

    /**
     * Locks this instance, not the static a, so it does not wait on map calls; afterwards t(),
     * u(), m(), f(), g(), q(), a(), p() and n() return "", the four flags are false and r()
     * returns 0.
     */
    public synchronized void w() {
        this.h = "";
        this.i = "";
        this.t = "";
        this.u = "";
        this.x = "";
        this.l = "";
        this.p = false;
        this.m = false;
        this.n = false;
        this.o = false;
        this.q = "";
        this.r = "";
        this.k = 0l;
        this.s = "";
    }

    public void x() {
        synchronized (a) {
            this.y.clear();
        }
    }

    /**
     * Returns the live map, not a copy, so later a(...) or x() calls on this instance change what
     * the caller holds; the lock covers only reading the reference.
     */
    public HashMap<Object, String> y() {
        HashMap<Object, String> hashMap;
        synchronized (a) {
            hashMap = this.y;
        }
        return hashMap;
    }

    /**
     * True from construction until e(false) runs; w() does not reset it.
     */
    public boolean z() {
        return this.v;
    }
}
