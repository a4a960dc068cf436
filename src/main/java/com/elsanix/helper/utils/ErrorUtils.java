package com.elsanix.helper.utils;

/**
 * Crash logging, set up with the SDKs.
 */
public class ErrorUtils {

	/**
	 * Makes every uncaught exception reach the log (tag "ErrorUtils") before the handler that was
	 * in place takes it. Calling it again changes nothing.
	 */
	public static void info() {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashLogger) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(previous));
	}

	private static class CrashLogger implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		CrashLogger(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			android.util.Log.e("ErrorUtils", "crash in thread " + thread.getName(), throwable);
			if (previous != null) {
				previous.uncaughtException(thread, throwable);
			} else {
				System.err.print("Exception in thread \"" + thread.getName() + "\" ");
				throwable.printStackTrace();
			}
		}
	}
}
