/*
 * Decides whether the running app is marked by a debug system property: isApmApp compares the
 * app's package name with the value that getSystemProperty reads through reflection. The context
 * and logger are taken from ServiceLocator once, in the constructor. Each reflection failure is
 * logged and gives a null value, which can never match.
 */
package apm;

import android.content.Context;

import di.ServiceLocator;

import apm.logging.ApmLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApmAppChecker implements ApmChecker {

    private Context context;
    private ApmLogger logger;

    public ApmAppChecker() {
        context = ServiceLocator.getContext();
        logger = ServiceLocator.getApmLogger();
    }

    @Override
    public boolean isApmApp() {
        // Without a context the name is empty, and the isEmpty check below then returns false, so
        // an empty property value never counts as a match.
        String packageName = context != null ? context.getApplicationContext().getPackageName() : "";
        String systemProperty = getSystemProperty("debug.instabug.apm.app");
        // A null result from getSystemProperty also gives false, because equals(null) is false.
        return !packageName.isEmpty() && packageName.equals(systemProperty);
    }

    // android.os.SystemProperties is a hidden class, so it is read through reflection
    public String getSystemProperty(String propertyName){
        try {
            Class<?> sysPropClass = Class.forName("android.os.SystemProperties");
            try {
                Method getMethod = sysPropClass.getDeclaredMethod("get", String.class);
                try {
                    // The receiver is null because SystemProperties.get is static, and the
                    // property name is its only argument.
                    return (String) getMethod.invoke(null, propertyName);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    logger.logThrowable(e.getMessage() != null ? e.getMessage() : "", e);
                }
            } catch (NoSuchMethodException e) {
                logger.logThrowable(e.getMessage() != null ? e.getMessage() : "", e);
            }
        } catch (ClassNotFoundException e) {
            logger.logThrowable(e.getMessage() != null ? e.getMessage() : "", e);
        }

        return null;
    }
}
