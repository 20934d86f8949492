/*
 * Holds one HandlerScheduler bound to the main Looper, built when the class initializes and
 * returned by mainThread().
 */
package main.thread.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.Objects;

import util.ThrowableHelper;

public final class MainThreadSchedulers {

	public static Scheduler mainThread() {
		HandlerScheduler scheduler = MAIN;
		Objects.requireNonNull(scheduler, "scheduler == null");
		return scheduler;
	}

	public static final HandlerScheduler MAIN;

	static {
		HandlerScheduler scheduler;
		try {
			// A null result or any exception here is rethrown through ThrowableHelper.wrapOrThrow,
			// which makes class initialization fail.
			scheduler = MainThreadHolder.MAIN_SCHEDULER;
			if (scheduler == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
		} catch (Throwable ex) {
			throw ThrowableHelper.wrapOrThrow(ex);
		}
		MAIN = scheduler;
	}

	public static final class MainThreadHolder {
		public static final HandlerScheduler MAIN_SCHEDULER = new HandlerScheduler(new Handler(Looper.getMainLooper()));
	}

}
