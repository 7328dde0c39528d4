/*
 * Construction records whichever default handler was set at that moment. Once installed, each
 * uncaught throwable gets its own trace file, named with the current time in milliseconds, and
 * then the recorded handler runs.
 */
package unnamed;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in the named folder under the app's
 * files directory, then hands the exception on to the handler that was the default before.
 */
public final class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final String folderName;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CustomizedExceptionHandler(String folderName) {
        this.folderName = folderName;
        // This is captured once, at construction; a default handler set afterwards is never called
        // from here.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        File folder = new File(ActivityThread.currentApplication().getFilesDir(), folderName);
        // The folder is created on first use; if it already exists nothing changes.
        folder.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "stacktrace_" + System.currentTimeMillis() + ".txt")))) {
            throwable.printStackTrace(writer);
        } catch (IOException ignored) {
            // the trace is lost; the previous handler still gets the exception
        }
        // With no previous handler, nothing else is told of the exception after the trace is
        // written.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
