package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which Maven Central does not serve. ARouter 1.5.2's
 * compiler accepts a routed fragment only as a subclass of this name, and its navigation sets the
 * arguments of one; as Jetifier maps the name in an AndroidX build, it is the androidx Fragment.
 * A fragment served by a route extends this class.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
