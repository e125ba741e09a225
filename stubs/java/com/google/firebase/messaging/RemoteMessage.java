// Stand-in for Firebase's RemoteMessage: a push message's data, made with RemoteMessage.Builder.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * An empty or null addressee is accepted here, while the real builder throws
     * IllegalArgumentException for it.
     */
    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        /** The addressee goes nowhere: the message is handed to the service directly. */
        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
