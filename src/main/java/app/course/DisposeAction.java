package app.course;

public final class DisposeAction implements l7.a_2 {

    public final int mode;
    public final j7.a_2 target;

    public DisposeAction(j7.a_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every mode value runs the same call on target, so mode has no effect.
        switch (mode) {
            default:
                target.d();
                break;
        }
    }
}
