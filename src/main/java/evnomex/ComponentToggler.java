package evnomex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Enables or disables app components at runtime with
 * {@link PackageManager#setComponentEnabledSetting}
 */
public abstract class ComponentToggler {
    static {
        AppLog.setTag("PackageManagerHelper");
    }
    
    
    /**
     * Enables or disables the given component class.
     * @param context the context whose package holds the component
     * @param type the component class
     * @param enabled whether to enable or disable the component
     */
    public static void setEnabled(Context context, Class type, boolean enabled){
        try {
            context.getPackageManager()
                .setComponentEnabledSetting(
                    new ComponentName(context, type.getName()), 
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
                    PackageManager.DONT_KILL_APP
                );
            AppLog.get().logSuccess();
        } catch(Exception ex){
            AppLog.get().logError(ex);
        }
    }
}
