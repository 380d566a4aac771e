package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes an exception for the statistics: its root cause, the first frame of the app's own code
 * (the app's package, this class's package and the extra packages given) and the thread, then the whole stack trace.
 */
public class CrashReporter {
    private final List<String> packages = new ArrayList<String>();

    public CrashReporter(Context context, Collection<String> additionalPackages) {
        if (context != null) {
            packages.add(context.getPackageName());
        }
        // Most of the app's classes live in this class's package, outside the app's package name.
        String ownClass = CrashReporter.class.getName();
        packages.add(ownClass.substring(0, ownClass.lastIndexOf('.') + 1));
        if (additionalPackages != null) {
            packages.addAll(additionalPackages);
        }
    }

    /**
     * For example "NullPointerException (@MessageManager:processIntent:120) {main}" followed by the
     * stack trace.
     */
    public String buildStackTrace(String threadName, Throwable throwable) {
        if (throwable == null) {
            return "{" + threadName + "}";
        }
        Throwable cause = throwable;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement frame = findAppFrame(cause.getStackTrace());
        if (frame != null) {
            String className = frame.getClassName();
            sb.append(" (@").append(className.substring(className.lastIndexOf('.') + 1))
                    .append(':').append(frame.getMethodName())
                    .append(':').append(frame.getLineNumber()).append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        sb.append('\n').append(trace);
        return sb.toString();
    }

    /** The first frame in one of the packages, else the top frame, else null. */
    private StackTraceElement findAppFrame(StackTraceElement[] frames) {
        if (frames == null || frames.length == 0) {
            return null;
        }
        for (StackTraceElement frame : frames) {
            for (String pkg : packages) {
                if (frame.getClassName().startsWith(pkg)) {
                    return frame;
                }
            }
        }
        return frames[0];
    }
}
