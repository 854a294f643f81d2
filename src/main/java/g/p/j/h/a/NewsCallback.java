package g.p.j.h.a;

/**
 * Told when a news view created by the news service has loaded a page of items.
 */
public interface NewsCallback {
    void onNewsLoaded(int count);
}
