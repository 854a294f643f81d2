package g.e.c.e.i;

/**
 * The news module's statistics helper that the detail pages hold; the reports themselves go to the
 * log.
 */
public class StatsHelper {
}
