// Stands in for the obfuscated privacy-session request class of the Flurry SDK (context a,
// callback c).
package androidx.appcompat.widget;

public class w_2 {
    public Object a;
    public Object c;
}
