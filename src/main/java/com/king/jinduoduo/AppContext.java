/*
 * Holds one process-wide application Context; setContext must run before getContext, which throws
 * NullPointerException until then.
 */
package com.king.jinduoduo;

import android.content.Context;

public class AppContext {
	public static Context context;

	public static void setContext(Context context) {
		AppContext.context = context.getApplicationContext();
	}

	public static Context getContext() {
		if (context == null) {
			throw new NullPointerException("u should init first");
		}
		return context;
	}
}
