/*
 * Holds a static, assignable config reference beside a fixed default built from three null
 * arguments; config stays null until something assigns it.
 */
package app.config;

import app.configdata.ConfigData;

public abstract class SharedConfigHolder {
    public static final ConfigData DEFAULT_CONFIG = new ConfigData(null, null, null);

    public static ConfigData config;
}
