package cn.com.telnevan.i.bean;

/**
 * A menu entry: a, its icon b, the grey icon b1 for when it is disabled (-1 for none), and c.
 */
public class ThreeTuple<A, B, C> {
    public final A a;
    public final B b;
    /**
     * Has the same type as b, so both hold icon values of one kind.
     */
    public final B b1;
    public final C c;

    /**
     * All fields are final, so an entry cannot change once it is built.
     */
    public ThreeTuple(A a, B b, B b1, C c) {
        this.a = a;
        this.b = b;
        this.b1 = b1;
        this.c = c;
    }
}
