// Stand-in for the string decoder that the app calls but that is not here: it decodes nothing.
package m.a.a.a;

public class Decoder {
    public static String decode(String text) {
        return text;
    }
}
