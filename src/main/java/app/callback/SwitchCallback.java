/*
 * Calls a0() on the h0_2 anchor passed to b when mode is 0 and m() for any other mode. The
 * constructor takes mode last, after the callback and code.
 */
package app.callback;

public final class SwitchCallback implements d3.n_2.a_2 {

    public final int mode;
    public final h0_2.a_2 callback;
    public final int code;

    @Override
    public final void b(Object anchor) {

        switch (this.mode) {

            case 0:
                ((h0_2) anchor).a0();
                break;

            default:
                ((h0_2) anchor).m();
                break;
        }
    }

    public SwitchCallback(h0_2.a_2 obj, int code, int mode) {
        this.mode = mode;
        this.callback = obj;
        this.code = code;
    }
}
