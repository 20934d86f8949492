/*
 * Calls r() on the h0_2 anchor passed to b when mode is 0 and A() for any other mode. The
 * constructor takes mode as its last argument.
 */
package app.callback;

public final class ErrorCallback implements d3.n_2.a_2 {

    public final int mode;
    public final h0_2.a_2 callback;
    public final Exception error;

    @Override
    public final void b(Object anchor) {
        switch (this.mode) {

            case 0:
                ((h0_2) anchor).r();
                break;

            default:
                ((h0_2) anchor).A();
                break;
        }
    }

    public ErrorCallback(h0_2.a_2 callback, Exception error, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.error = error;
    }
}
