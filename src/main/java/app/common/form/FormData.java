/*
 * The Builder collects URL-encoded name=value pairs in a StringBuilder. build copies the text into
 * a FormData that can't change, and toBody returns that text.
 */
package app.common.form;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An application/x-www-form-urlencoded body, built field by field in the order they are added.
 */
public class FormData {

    private final String body;

    private FormData(String body) {
        this.body = body;
    }

    public String toBody() {
        return body;
    }

    public static class Builder {

        private final StringBuilder body = new StringBuilder();

        /**
         * A null value leaves the field out.
         */
        public Builder add(String name, String value) {
            if (value != null) {
                // The & goes only between fields: adding a=1 then b=2 gives "a=1&b=2", and a
                // builder with nothing added builds an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(encode(name)).append('=').append(encode(value));
            }
            return this;
        }

        public FormData build() {
            return new FormData(body.toString());
        }

        private static String encode(String text) {
            try {
                // Encodes names and values alike, turning spaces into "+" and escaping reserved
                // characters. Java always supports UTF-8, and the checked exception is wrapped as
                // an unchecked one.
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
