/*
 * Runs scheduled work on the calling thread. scheduleDirect and scheduleDirectWithSleep execute
 * their runnable synchronously. Each TrampolineWorker queues tasks in a priority queue ordered by
 * time and then arrival, and the thread that enters enqueue first drains it, running queued tasks
 * including ones added while it runs. Calls that arrive during a drain only enqueue and get a
 * disposable that removes their task. Disposing the worker stops the drain and clears the queue.
 */
package app.scheduler;

import app.disposables.ActionDisposable;
import io.reactivex.disposables.Disposable;
import app.internal.EmptyDisposable;
import io.reactivex.Scheduler;
import app.scheduling.SchedulerUtils;
import app.tasks.ScheduledTasks;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DirectScheduler extends Scheduler {

    public static final class DelayedRunnable implements Runnable {

        public final Runnable delegate;
        public final TrampolineWorker worker;
        public final long execTime;

        public DelayedRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        /**
         * Waits until execTime by sleeping the current thread, and checks disposal both before and
         * after the wait so that a worker disposed meanwhile skips the task; an interrupt restores
         * the flag, reports the error and drops the task.
         */
        @Override
        public void run() {
            if (this.worker.disposed) {
                return;
            }
            TimeUnit unit = TimeUnit.MILLISECONDS;
            long delay = this.execTime - this.worker.now();
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    SchedulerUtils.reportUnhandledError(e);
                    return;
                }
            }
            if (!this.worker.disposed) {
                DelayedRunnable delegate = this;
                delegate.delegate.run();
            }
        }
    }

    public static final class QueuedTask implements Comparable<QueuedTask> {

        public final Runnable runnable;
        public volatile boolean disposed;
        public final long time;
        public final int sequence;

        public QueuedTask(Runnable runnable, Long time, int sequence) {
            this.runnable = runnable;
            this.time = time;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(QueuedTask o) {
            // Orders by time, then by sequence so that tasks with equal times run in enqueue
            // order, e.g. two tasks at time 100 with sequences 3 and 4 run 3 first.
            int v = Long.compare(this.time, o.time);
            if (v == 0) {
                v = Integer.compare(this.sequence, o.sequence);
            }
            return v;
        }
    }

    public static final class TrampolineWorker extends Worker {

        public volatile boolean disposed;
        /**
         * Counts enqueue calls not yet absorbed by the draining loop; only the caller that raises
         * it from 0 drains the queue.
         */
        public final AtomicInteger wip = new AtomicInteger();
        public final PriorityBlockingQueue<QueuedTask> queue = new PriorityBlockingQueue();
        public final AtomicInteger sequenceCounter = new AtomicInteger();

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public Disposable schedule(Runnable action) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            return enqueue(action, now() + 0);
        }

        @Override
        public Disposable schedule(Runnable action, TimeUnit unit) {
            TimeUnit targetUnit = TimeUnit.MILLISECONDS;
            long now = now();
            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            // NANOSECONDS.toMillis(0) is 0, so the task is due at once and the unit argument does
            // not change its time.
            long execTime = now + timeUnit.toMillis(0);
            return enqueue(new DelayedRunnable(action, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable action, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            QueuedTask task = new QueuedTask(action, execTime, sequenceCounter.incrementAndGet());
            queue.add(task);

            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                while (!disposed) {
                    QueuedTask polled = queue.poll();
                    if (polled == null) {
                        // When the queue looks empty, subtracts the enqueue calls already seen; a
                        // non-zero result means others enqueued meanwhile, e.g. wip 3 with missed
                        // 1 leaves 2, so the loop polls again.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
                // Reached after the worker is disposed; remaining tasks are discarded.
                queue.clear();
                return EmptyDisposable.INSTANCE;
            } else {
                // This call only queued its task because another call is draining; the returned
                // disposable marks the task and removes it from the queue.
                return new ActionDisposable(new DisposeTask(task));
            }
        }

        public final class DisposeTask implements Runnable {
            public final QueuedTask task;
            public DisposeTask(QueuedTask task) { this.task = task; }
            @Override
            public void run() {
                task.disposed = true;
                queue.remove(task);
            }
        }
    }

    /**
     * Shared instance; the scheduler keeps no state of its own, and each worker has its own queue.
     */
    public static final DirectScheduler instance = new DirectScheduler();

    public DirectScheduler() {
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    /**
     * Runs the task at once on the caller's thread; the argument must be a
     * ScheduledTasks.ScheduledRunnable, or the cast throws ClassCastException.
     */
    @Override
    public Disposable scheduleDirect(Runnable run) {
        ((ScheduledTasks.ScheduledRunnable) run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirectWithSleep(Runnable run) {
        // TimeUnit.sleep does nothing for a zero timeout, so the task runs immediately; an
        // interrupt would restore the flag and be reported instead of running the task.
        try {
            TimeUnit.NANOSECONDS.sleep(0);
            ((ScheduledTasks.ScheduledRunnable) run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            SchedulerUtils.reportUnhandledError(e);
        }
        return EmptyDisposable.INSTANCE;
    }
}
