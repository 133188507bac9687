package layout;

public class FragmentConst {
    /**
     * This is a command constant shared across the layout package.
     */
    public static final int FRAGMENT_CHANGE_CMD = 1;
}
