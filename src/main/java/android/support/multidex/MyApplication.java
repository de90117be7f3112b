/*
 * Installs MultiDex support while the application's base context is attached, after printing a
 * marker line to standard output.
 */
package android.support.multidex;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context context) {
        System.out.println("--------kapai----------------------------------------------------------------------------------------");
        super.attachBaseContext(context);
        // Runs after the super call because installing needs the base context that call sets.
        MultiDex.install(this);
    }
}
