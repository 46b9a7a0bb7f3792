/*
 * Stand-in for the exchange's back end: the market socket at /websocket. The app sends
 * {"type","dataType","dataSize","UID","action"} frames (ADD subscribes, DEL drops, PING is
 * ignored); a subscription gets a snapshot of the data at once and then the changes each trade
 * or cancel makes: K-line bars, 24-hour tickers, trades and depth levels.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendState.Market;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class MarketSocket {

    /** One subscription: its type, its dataType and the market the dataType names. */
    private static final class Subscription {
        final String type;
        final String dataType;
        final String marketId;
        final int size;

        Subscription(String type, String dataType, int size) {
            this.type = type;
            this.dataType = dataType;
            this.size = size;
            this.marketId = dataType.contains("_") ? dataType.substring(0, dataType.indexOf('_')) : null;
        }
    }

    volatile BackendState state;
    private final Map<WebSocket, List<Subscription>> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    MarketSocket(BackendState state) {
        this.state = state;
    }

    WebSocketListener newListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sessions.put(webSocket, new CopyOnWriteArrayList<>());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                receive(webSocket, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                sessions.remove(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sessions.remove(webSocket);
            }
        };
    }

    private void receive(WebSocket webSocket, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = frame.has("action") ? frame.get("action").getAsString() : "";
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        String dataType = frame.has("dataType") ? frame.get("dataType").getAsString() : "";
        List<Subscription> subs = sessions.computeIfAbsent(webSocket, k -> new CopyOnWriteArrayList<>());
        subs.removeIf(s -> s.type.equals(type) && s.dataType.equals(dataType));
        if (!"ADD".equals(action)) {
            return;
        }
        Subscription sub = new Subscription(type, dataType, frame.has("dataSize") ? frame.get("dataSize").getAsInt() : 20);
        subs.add(sub);
        synchronized (state) {
            String snapshot = snapshot(sub);
            if (snapshot != null) {
                webSocket.send(snapshot);
            }
        }
    }

    private Market market(Subscription sub) {
        return sub.marketId == null ? null : state.markets.get(sub.marketId);
    }

    private String snapshot(Subscription sub) {
        if (sub.type.equals("ALL_MARKET")) {
            return tickers(sub);
        }
        Market m = market(sub);
        if (m == null) {
            return null;
        }
        switch (sub.type) {
            case "K_LINE":
                return gson.toJson(MarketRoutes.bars(state, m, period(sub), sub.size));
            case "TRADE_HISTORY":
                return gson.toJson(MarketRoutes.trades(m, sub.size));
            case "TRADE_DEPTH":
                List<Object> row = new ArrayList<>();
                row.add("AE");
                row.add(m.id);
                row.add(m.name.toUpperCase());
                row.add(String.valueOf(System.currentTimeMillis()));
                row.add(BackendState.map("asks", MarketRoutes.levels(m, 0, sub.size)));
                row.add(BackendState.map("bids", MarketRoutes.levels(m, 1, sub.size)));
                List<Object> frame = new ArrayList<>();
                frame.add(row);
                return gson.toJson(frame);
            default:
                return null;
        }
    }

    /** The K-line period of a dataType such as "101_KLINE_15M_USDT_BTC". */
    private static String period(Subscription sub) {
        String[] parts = sub.dataType.split("_");
        return parts.length > 2 ? parts[2] : "1M";
    }

    private String tickers(Subscription sub) {
        List<String[]> rows = new ArrayList<>();
        for (Market m : state.markets.values()) {
            if (sub.dataType.startsWith("ALL_") || m.id.equals(sub.marketId)) {
                rows.add(m.ticker());
            }
        }
        return gson.toJson(BackendState.map("trade_statistic", rows));
    }

    /**
     * Tells the subscribers of m what a placed or cancelled entrust changed: fills are
     * {price, amount} rows the taker side made, and price is the entrust's own price.
     */
    void marketChanged(Market m, String takerSide, List<Object[]> fills, BigDecimal price) {
        String now = String.valueOf(System.currentTimeMillis());
        List<String> depthRows = new ArrayList<>();
        List<String> tradeRows = new ArrayList<>();
        for (Object[] fill : fills) {
            BigDecimal p = (BigDecimal) fill[0];
            String makerSide = "bid".equals(takerSide) ? "ASK" : "BID";
            depthRows.add(depthRow(m, now, makerSide, p));
            tradeRows.add(gson.toJson(new String[]{"T", m.id, String.valueOf(System.currentTimeMillis() / 1000),
                    m.name.toUpperCase(), takerSide, m.price(p), m.amount((BigDecimal) fill[1])}));
        }
        for (String side : new String[]{"ASK", "BID"}) {
            String row = depthRow(m, now, side, price);
            if (!depthRows.contains(row) && (takerSide == null || side.equals("bid".equals(takerSide) ? "BID" : "ASK"))) {
                depthRows.add(row);
            }
        }
        for (Map.Entry<WebSocket, List<Subscription>> session : sessions.entrySet()) {
            for (Subscription sub : session.getValue()) {
                List<String> out = new ArrayList<>();
                if (sub.type.equals("TRADE_DEPTH") && m.id.equals(sub.marketId)) {
                    out.addAll(depthRows);
                } else if (sub.type.equals("TRADE_HISTORY") && m.id.equals(sub.marketId)) {
                    out.addAll(tradeRows);
                } else if (!fills.isEmpty() && sub.type.equals("K_LINE") && m.id.equals(sub.marketId)) {
                    List<String[]> bar = new ArrayList<>();
                    bar.add(MarketRoutes.bars(state, m, period(sub), 1).get(0));
                    out.add(gson.toJson(bar));
                } else if (!fills.isEmpty() && sub.type.equals("ALL_MARKET")
                        && (sub.dataType.startsWith("ALL_") || m.id.equals(sub.marketId))) {
                    out.add(tickers(sub));
                }
                for (String text : out) {
                    session.getKey().send(text);
                }
            }
        }
    }

    /** A flat depth change row: the amount now open at price on side ("0" once it is gone). */
    private String depthRow(Market m, String now, String side, BigDecimal price) {
        BigDecimal open = m.levels("BID".equals(side) ? 1 : 0).get(price);
        return gson.toJson(new String[]{"E", m.id, now, m.name.toUpperCase(), side, m.price(price),
                open == null ? "0" : m.amount(open)});
    }
}
