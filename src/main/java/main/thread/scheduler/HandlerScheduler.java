/*
 * An RxJava Scheduler that runs work by posting Messages to one Handler, so tasks execute on that
 * Handler's Looper thread. Both schedule and HandlerWorker wrap each task in a ScheduledRunnable.
 * That wrapper reports thrown errors through SchedulerUtils and can be removed from the queue by
 * dispose. A worker tags its messages with itself, so disposing the worker drops all of its
 * pending messages at once.
 */
package main.thread.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import internal.EmptyDisposable;
import app.scheduling.SchedulerUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

	public final Handler handler;

	public HandlerScheduler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final Worker createWorker() {
		return new HandlerWorker(handler, false);
	}

	@Override
	@SuppressLint("NewApi")
	public final Disposable schedule(Runnable runnable) {
		TimeUnit unit = TimeUnit.NANOSECONDS;
		Objects.requireNonNull(unit, "unit == null");
		long delay = 0L;
		ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);
		// Message.obtain with a callback creates a message that runs the scheduled runnable when
		// the Looper dispatches it.
		Message message = Message.obtain(handler, scheduled);
		handler.sendMessageDelayed(message, unit.toMillis(delay));
		return scheduled;
	}

	public static final class HandlerWorker extends Worker {
		public final boolean async;
		public final Handler handler;
		/**
		 * The field is volatile so that a dispose on another thread is seen by schedule.
		 */
		public volatile boolean disposed;

		public HandlerWorker(Handler handler, boolean async) {
			this.handler = handler;
			this.async = async;
		}

		@Override
		public final void dispose() {
			disposed = true;
			// This removes only messages whose obj is this worker, which holds because schedule
			// sets message.obj to the worker.
			handler.removeCallbacksAndMessages(this);
		}

		// The passed unit is not used; the message is always sent without delay.
		@SuppressLint("NewApi")
		@Override
		public final Disposable schedule(Runnable runnable, TimeUnit unit) {
			TimeUnit delayUnit = TimeUnit.NANOSECONDS;
			Objects.requireNonNull(runnable, "run == null");
			Objects.requireNonNull(delayUnit, "unit == null");
			// After dispose, nothing is posted and a no-op disposable is returned.
			if (disposed) {
				return EmptyDisposable.INSTANCE;
			}
			ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);
			Message message = Message.obtain(handler, scheduled);
			message.obj = this;
			if (async) {
				message.setAsynchronous(true);
			}
			handler.sendMessageDelayed(message, delayUnit.toMillis(0L));
			// A second check covers a dispose that happens between the first check and the send,
			// and it removes the message that was just posted.
			if (disposed) {
				handler.removeCallbacks(scheduled);
				return EmptyDisposable.INSTANCE;
			}
			return scheduled;
		}
	}

	public static final class ScheduledRunnable implements Runnable, Disposable {
		public final Handler handler;
		public final Runnable runnable;

		public ScheduledRunnable(Handler handler, Runnable runnable) {
			this.handler = handler;
			this.runnable = runnable;
		}

		@Override
		public final void dispose() {
			// Pending posts of this runnable are removed. A run that has already happened is
			// unaffected.
			handler.removeCallbacks(this);
		}

		@Override
		public final void run() {
			try {
				runnable.run();
			} catch (Throwable t) {
				// Errors are passed to SchedulerUtils instead of propagating into the Looper's
				// dispatch loop.
				SchedulerUtils.reportUnhandledError(t);
			}
		}
	}

}
