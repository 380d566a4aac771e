/*
 * Reads configuration from the app's Android resources by name: it looks up the resource id of the
 * wanted type and converts that resource's text. When the id is 0, meaning no such resource, each
 * getter falls back: getInt to the given default, getString and getDouble to null, and getBoolean
 * to false. setResourcePackage changes which package is searched; otherwise the context's own
 * package is used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class ResourceConfigReader implements ConfigSource {

    private String resourcePackage;
    private final Context context;

    public ResourceConfigReader(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        this.context = context.getApplicationContext();
    }

    private int getResourceId(String fieldName, String fieldType) {
        if (context == null) {
            return 0;
        }
        // A package set through setResourcePackage takes precedence; setting it back to null
        // restores the context's package.
        String resPack = resourcePackage != null ? resourcePackage : context.getPackageName();
        return context.getResources().getIdentifier(fieldName, fieldType, resPack);
    }

    @Override
    public int getInt(String fieldName, int defaultValue) {
        int resultDefaultVal = defaultValue;
        int resId = getResourceId(fieldName, "integer");
        if (resId != 0) {
            try {
                // A value that does not parse as an int keeps the default and is only logged at
                // debug level; e.g. "12" gives 12, and "abc" gives defaultValue.
                resultDefaultVal = Integer.parseInt(context.getString(resId));
            } catch (NumberFormatException e) {
                LogUtils.logDebug("NumberFormatException parsing " + context.getString(resId));
            }
        }
        return resultDefaultVal;
    }

    @Override
    public Double getDouble(String fieldName) {
        Double val = null;
        String strVal = getString(fieldName);

        if (!TextUtils.isEmpty(strVal)) {
            try {
                val = Double.parseDouble(strVal);
            } catch (NumberFormatException e) {
                LogUtils.logDebug("NumberFormatException parsing " + strVal);
            }
        }
        return val;
    }

    @Override
    public String getString(String fieldName) {
        int resId = getResourceId(fieldName, "string");
        return resId == 0 ? null : context.getString(resId);
    }

    @Override
    public void setResourcePackage(String packageName) {
        this.resourcePackage = packageName;
    }

    @Override
    public boolean getBoolean(String fieldName) {
        int resId = getResourceId(fieldName, "bool");
        // Comparison ignores case, so "TRUE" gives true; any other text, or a missing resource,
        // gives false.
        return resId != 0 ? "true".equalsIgnoreCase(context.getString(resId)) : false;
    }
}
