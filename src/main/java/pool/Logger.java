/*
 * Prints messages to standard output, cut to a fixed length, but DEBUG is false so every call
 * returns before any formatting.
 */
package pool;

/**
 * logger log
 */
public final class Logger {
	private final static boolean DEBUG = false;
	private final static int MAX_LOG_LENGTH = 127;

	private Logger(){
	}

	private static String truncate(String log){
		if (log.length() > MAX_LOG_LENGTH) {
			// Keeps the first 126 characters, one fewer than the limit; for example, a
			// 200-character message prints as 126.
			return log.substring(0, MAX_LOG_LENGTH - 1);
		}
		return log;
	}

	public static void log(){

	}

	public static void log(String log){
		if (!DEBUG) {
			return;
		}
		System.out.println(truncate(log));
	}

	public static void log(String log, Object arg){
		if (!DEBUG) {
			return;
		}

		// Each {} becomes %s for String.format, so any other % in the message is also read as a
		// format code.
		log = log.replace("{}", "%s");
		System.out.println(truncate(String.format(log, arg)));
	}

	public static void log(String log, Object arg1, Object arg2){
		if (!DEBUG) {
			return;
		}

		log = log.replace("{}", "%s");
		System.out.println(truncate(String.format(log, arg1, arg2)));
	}

	public static void log(String log, Object arg1, Object arg2, Object arg3){
		if (!DEBUG) {
			return;
		}

		log = log.replace("{}", "%s");
		System.out.println(truncate(String.format(log, arg1, arg2, arg3)));
	}

}
