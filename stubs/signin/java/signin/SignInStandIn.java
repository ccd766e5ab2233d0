/*
 * signIn ignores phone and password and always runs onSuccess on the main looper after 1500 ms,
 * whereas a real sign-in service would check them and could fail.
 */
package signin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a sign-in service, written for this project: the app names no sign-in service, so
 * this one takes every well-formed phone and password and answers after a short delay, as a
 * network round trip would.
 */
public class SignInStandIn {

    private SignInStandIn() {
    }

    public static void signIn(String phone, String password, Runnable onSuccess) {
        new Handler(Looper.getMainLooper()).postDelayed(onSuccess, 1500);
    }
}
