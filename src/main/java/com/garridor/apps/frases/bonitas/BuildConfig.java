package com.garridor.apps.frases.bonitas;

/**
 * The build variant. The app ships as "pro"; the JVM system property "flavor" selects another one,
 * such as "dev", where NetworkModule takes the server address from the base_url preference.
 */
public final class BuildConfig {
    public static final String FLAVOR = System.getProperty("flavor", "pro");

    private BuildConfig() {
    }
}
