package app.loan;

import app.logging.LoggerRegistry;
import app.ui2.BiometricPromptHelper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * str is not passed on. Each line only sets the thread-local tag on every registered logger, then
 * triggers a broadcast.
 */
public final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String str) {
        // Tags every registered logger with "OkHttp"
        for (BiometricPromptHelper biometricPromptHelper : LoggerRegistry.loggers) {
            ThreadLocal threadLocal = (ThreadLocal) biometricPromptHelper.target;
            threadLocal.set("OkHttp");
        }
        BiometricPromptHelper.broadcast();
    }
}
