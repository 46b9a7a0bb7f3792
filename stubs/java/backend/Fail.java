/*
 * Stand-in for the exchange's back end: a refused request. A handler throws it with the result
 * code and message the app shows; the dispatcher turns it into the reply's envelope.
 */
package backend;

final class Fail extends RuntimeException {

    final String code;
    final Object datas;

    Fail(String code, String message) {
        this(code, message, null);
    }

    Fail(String code, String message, Object datas) {
        super(message);
        this.code = code;
        this.datas = datas;
    }
}
