package d3;

/**
 * Stands in for ExoPlayer's FlagSet (ExoPlayer is not served): a set of int flags read by index.
 */
public final class i_2 {

    private final int[] flags;

    public i_2(int... flags) {
        this.flags = flags;
    }

    /** The number of flags. */
    public int b() {
        return flags.length;
    }

    /** The flag at index. */
    public int a(int index) {
        return flags[index];
    }
}
