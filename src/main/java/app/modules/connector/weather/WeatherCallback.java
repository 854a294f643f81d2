package app.modules.connector.weather;

/**
 * Answer of an asynchronous weather request, delivered on the main thread.
 */
public interface WeatherCallback<T> {
    void onSuccess(T data);

    void onFailed(String reason);
}
