/*
 * Holds one global switch, off by default, that is read through a static getter.
 */
package config;

public class ConfigFlags {
    public static boolean alternateApi = false;

    public static boolean useAlternateApi() {
        return alternateApi;
    }
}
