/*
 * Sends log messages either to android.util.Log or, when a LogPrinter is installed in printer, to
 * that printer instead. Each public method checks its level flag, then builds a tag from the
 * caller's stack frame: simple class name, method and line, optionally prefixed by tagPrefix.
 * setEnabled switches the master flag and all six level flags together, and the level flags can
 * also be set one by one afterwards.
 */
package com.king.jinduoduo.config;

import android.text.TextUtils;
import android.util.Log;

/**
 * 该项目的功能的功能:日志统一管理类
 */

public class LogUtils {
    private LogUtils() {
    }

    /**
     * 设置日志打印的标签前缀
     */
    public static String tagPrefix = "";

    /**
     * Overwrites every level flag, discarding any earlier per-level settings.
     */
    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
        debugEnabled = errorEnabled = infoEnabled = verboseEnabled = warnEnabled = wtfEnabled = enabled;
    }

    /**
     * Reports only the master flag; the level flags may differ if they were set directly after
     * setEnabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否打印日志
     */
    private static boolean enabled = true;

    public static boolean debugEnabled = enabled;
    public static boolean errorEnabled = enabled;
    public static boolean infoEnabled = enabled;
    public static boolean verboseEnabled = enabled;
    public static boolean warnEnabled = enabled;
    public static boolean wtfEnabled = enabled;

    /**
     * 获取日志打印的TAG
     *
     * @param caller 调用者堆栈信息
     * @return 打印标识TAG
     */
    private static String buildTag(StackTraceElement caller) {
        String className = caller.getClassName();
        String fullClassName = className.substring(className.lastIndexOf(".") + 1);
        String loggerTag = String.format("%s.%s(L:%d)", fullClassName, caller.getMethodName(),
                caller.getLineNumber());
        return TextUtils.isEmpty(tagPrefix) ? loggerTag : tagPrefix + ":" + loggerTag;
    }

    /**
     * 获取调用者的堆栈信息
     *
     * @return 堆栈信息StackTraceElement
     */
    public static StackTraceElement getCallerElement() {
        // Index 4 depends on call depth. It selects the frame that called a LogUtils logging
        // method only when getCallerElement is invoked directly inside one of those methods.
        // Calling it from elsewhere, or adding a wrapper layer, shifts which frame is picked.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Every logging method follows this shape: skip when its level is off, build the tag from the
     * caller frame, then prefer printer over Log. The tag is built only after the flag check, so
     * the stack walk costs nothing when the level is off.
     */
    public static void debug(String msg) {
        if (debugEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.debug(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void debug(String msg, Throwable e) {
        if (debugEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.debug(tag, msg, e);
            } else {
                Log.d(tag, msg, e);
            }
        }
    }

    public static void error(String msg) {
        if (errorEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static void error(String msg, Throwable e) {
        if (errorEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, msg, e);
            } else {
                Log.e(tag, msg, e);
            }
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.info(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void info(String msg, Throwable e) {
        if (infoEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.info(tag, msg, e);
            } else {
                Log.i(tag, msg, e);
            }
        }
    }

    /**
     * A throwable alone at wtf level goes to the printer's error(tag, Throwable), while the Log
     * fallback uses Log.wtf.
     */
    public static void wtf(Throwable e) {
        if (wtfEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, e);
            } else {
                Log.wtf(tag, e);
            }
        }
    }

    public static void verbose(String msg) {
        if (verboseEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.verbose(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void verbose(String msg, Throwable e) {
        if (verboseEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.verbose(tag, msg, e);
            } else {
                Log.v(tag, msg, e);
            }
        }
    }

    public static void warn(String msg) {
        if (warnEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.warn(tag, msg);
            } else {
                Log.w(tag, msg);
            }
        }
    }

    public static void warn(String msg, Throwable e) {
        if (warnEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.warn(tag, msg, e);
            } else {
                Log.w(tag, msg, e);
            }
        }
    }

    public static void warn(Throwable e) {
        if (warnEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                // The printer has no warn(tag, Throwable), so it gets an empty message, as Log.w
                // does.
                printer.warn(tag, "", e);
            } else {
                Log.w(tag, e);
            }
        }
    }

    public static void wtf(String msg) {
        if (wtfEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.wtf(tag, msg);
            } else {
                Log.wtf(tag, msg);
            }
        }
    }

    public static void wtf(String msg, Throwable e) {
        if (wtfEnabled) {
            String tag = buildTag(getCallerElement());
            if (printer != null) {
                printer.wtf(tag, msg, e);
            } else {
                Log.wtf(tag, msg, e);
            }
        }
    }

    /**
     * Null by default, so output goes to android.util.Log; setting it sends every enabled call to
     * the printer instead.
     */
    public static LogPrinter printer;

    /**
     * Receives the tag already built by LogUtils along with the message and throwable.
     */
    public interface LogPrinter {

        void debug(String tag, String msg);

        void debug(String tag, String msg, Throwable e);

        void debug(String tag, Throwable e);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable e);

        void error(String tag, Throwable e);

        void info(String tag, String msg);

        void info(String tag, String msg, Throwable e);

        void verbose(String tag, String msg);

        void verbose(String tag, String msg, Throwable e);

        void warn(String tag, String msg);

        void warn(String tag, String msg, Throwable e);

        void wtf(String tag, String msg);

        void wtf(String tag, String msg, Throwable e);
    }

}
