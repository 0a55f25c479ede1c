// Stand-in for the support library's Fragment, which no reachable registry serves:
// it hands every call on to the platform's android.app.Fragment.
package android.support.v4.app;

/**
 * Library's Fragment doesn't extend this.
 */
public class Fragment extends android.app.Fragment {
}
