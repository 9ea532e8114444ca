// Stand-in for the old Android Support Library's android.support.v4.app.FragmentActivity (not
// served on Maven Central). Glide 3 names it in overloads and checks `context instanceof
// FragmentActivity`; the app's activities are AndroidX ones, so the check is false.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
