package com.garmevex.exchange.model;

import org.json.JSONObject;

/**
 * A page that receives app-wide messages from {@link ModuleManager}. Pages register under a key
 * and are told, for example, about login (200), logout (-200), a language change (500) or socket
 * pushes (601-605).
 */
public interface IModule {

    void onMessage(ModuleMessage message);

    /**
     * A message id with an optional JSON payload. The payload may be null.
     */
    class ModuleMessage {
        private final int id;
        private final JSONObject message;

        public ModuleMessage(int id, JSONObject message) {
            this.id = id;
            this.message = message;
        }

        public int getId() {
            return id;
        }

        public JSONObject getMessage() {
            return message;
        }
    }
}
