package app.callbacks;

/**
 * Stands in for ExoPlayer's Player (ExoPlayer is not served), under the obfuscated name the app's
 * merged callbacks use: b_2 is its EventListener, with the two callbacks they invoke.
 */
public interface l1_2 {

    interface b_2 {
        default void v(Object availableCommands) {
        }

        default void J(Object trackGroups, a3.k_2 trackSelections) {
        }
    }
}
