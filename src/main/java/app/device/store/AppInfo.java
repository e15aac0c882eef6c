package app.device.store;

import com.evleren.SmartHome.release.R;

/**
 * The app's brand: the name shown on the about screen and the logo on the gateway and login
 * screens.
 */
public class AppInfo {

    /**
     * The name shown on the about screen, fixed at build time.
     */
    private static final String appName = "Smart Home";

    public static String getAppName() {
        return appName;
    }

    /**
     * The drawable the gateway and login screens show as the logo.
     */
    public static int getLogoResId() {
        return R.drawable.logo;
    }
}
