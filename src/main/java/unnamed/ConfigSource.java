/*
 * Reads typed configuration values by key; ResourceConfigReader implements it over Android
 * resources.
 */
package unnamed;

interface ConfigSource {

    int getInt(String key, int defaultValue);

    Double getDouble(String key);

    String getString(String key);

    void setResourcePackage(String resourcePackage);

    boolean getBoolean(String key);
}
