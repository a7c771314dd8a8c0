package config;

public class AppConfig {
    // 0: report the device every minute
    public static int reportMode = 0;
    // The backend; the start and the tests may point it elsewhere
    public static String apiBaseUrl = System.getProperty("app.api", "http://127.0.0.1:8080/");
    public static String reportBaseUrl = System.getProperty("app.report", apiBaseUrl);
}
