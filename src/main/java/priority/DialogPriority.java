package priority;

/**
 * Dialog priorities, lowest first: 1 Low, 2 Middle, 3 High, 4 Fatal (Fatal is never replaced).
 */
public enum DialogPriority {
    Low, Middle, High, Fatal;

    /**
     * The rank of a priority number; a higher rank is not replaced by a lower one.
     */
    public static int rankOf(int priority) {
        return priority - 1;
    }
}
