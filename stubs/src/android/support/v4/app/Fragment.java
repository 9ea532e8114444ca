// Stand-in for the old Android Support Library's android.support.v4.app.Fragment (not served on
// Maven Central). Glide 3 names it in overloads (Glide.with) and instanceof checks; the app's
// fragments are AndroidX ones, so no instance of this class is ever made.
package android.support.v4.app;

public class Fragment {
}
