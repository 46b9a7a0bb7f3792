package cn.rongcloud.im.model;

/**
 * A result that a task hands out through LiveData: LOADING (data may hold a cached copy), then
 * SUCCESS with the data, or ERROR with a code and a message.
 */
public class Resource<T> {

    public final Status status;
    public final T data;
    public final int code;
    public final String message;

    private Resource(Status status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }
}
