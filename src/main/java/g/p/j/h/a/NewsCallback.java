package g.p.j.h.a;

/**
 * Events of the news view that INewsService.createNewsView builds.
 */
public interface NewsCallback {
}
