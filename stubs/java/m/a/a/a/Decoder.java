// Stand-in for the string decoder that the first commit names but does not hold: it decodes nothing.
package m.a.a.a;

public class Decoder {
    public static String decode(String text) {
        return text;
    }
}
