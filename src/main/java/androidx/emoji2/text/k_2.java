package androidx.emoji2.text;

/**
 * Runs one deferred step chosen by kind. Kind 4: the client's 10 s watchdog expired, reported like
 * a command timeout.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                new l_2(this.target, 4).run();
                break;
            }
        }
    }
}
