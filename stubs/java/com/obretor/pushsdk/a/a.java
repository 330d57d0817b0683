/* Stand-in for the obretor push SDK's obfuscated loader (com.obretor.pushsdk.a.a, not served): creates an implementation by class name. */
package com.obretor.pushsdk.a;

import android.content.Context;
import android.util.Log;

public class a {

    /** A new instance of the named class (no-arg constructor), or null when there is no such class or it can't be made. */
    public static Object a(Context context, String className) {
        try {
            return Class.forName(className, true, context.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            Log.i("obretor", "no implementation " + className);
        } catch (InstantiationException e) {
            Log.w("obretor", "can't create " + className, e);
        } catch (IllegalAccessException e) {
            Log.w("obretor", "can't create " + className, e);
        }
        return null;
    }
}
