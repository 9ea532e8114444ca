// Stand-in for the old Android Support Library's android.support.v4.app.FragmentManager (not
// served on Maven Central), which Glide 3's request-manager lookup names in its fields.
package android.support.v4.app;

public abstract class FragmentManager {
}
